/*
 * Adapter that holds a config refetch callback and relays refetch events to it, first converting
 * the raw numeric event type into a ConfigRefetchEventType.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ConfigRefetchCallback;
import com.cisco.jabber.jcf.ConfigRefetchEventType;
import com.cisco.jabber.jcf.UnifiedCallback;

public class ConfigRefetchCallbackDelegate implements CallbackDelegate
{
	private ConfigRefetchCallback callback = null;

	public UnifiedCallback getCallBack()
	{
		return this.callback;
	}
    
    /**
     * Null raises RuntimeException; a callback of another type fails the cast.
     */
    public ConfigRefetchCallbackDelegate( UnifiedCallback argCallBack )
	{
		if( argCallBack != null )
		{
			this.callback = (ConfigRefetchCallback)argCallBack;
		}
		else
		{
			throw new RuntimeException( "ConfigRefetchCallbackDelegate() - null callback" );
		}

	}
    public void OnConfigRefetchEvent(long type){
    	// getValue maps the long code to the enum before the callback sees it.
    	this.callback.OnConfigRefetchEvent(ConfigRefetchEventType.getValue(type));
    }
     
}
