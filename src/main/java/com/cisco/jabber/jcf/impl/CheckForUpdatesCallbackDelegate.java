/*
 * Adapter that holds a check-for-updates callback and relays both outcomes to it unchanged: update
 * checked, with its details, or check failed. The constructor rejects null, so the relay methods
 * use the field without a null check.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.CheckForUpdatesCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class CheckForUpdatesCallbackDelegate implements CallbackDelegate
{
	private CheckForUpdatesCallback callback = null;

	public UnifiedCallback getCallBack()
	{
		return this.callback;
	}
    
    /**
     * Null raises RuntimeException; a non-null callback of another type fails the cast with
     * ClassCastException.
     */
    public CheckForUpdatesCallbackDelegate( UnifiedCallback argCallBack )
	{
		if( argCallBack != null )
		{
			this.callback = (CheckForUpdatesCallback)argCallBack;
		}
		else
		{
			throw new RuntimeException( "CheckForUpdatesCallbackDelegate() - null callback" );
		}

	}
     
	public void OnUpdateChecked( boolean upgradeAvailable, boolean mandatory, int latestBuildNum, String latestVersion, String message, String downloadUrl, String upgradeRuleId, boolean allowUpdatesOverEdge )
    {
    	// All eight arguments are passed through in the same order.
    	this.callback.OnUpdateChecked( upgradeAvailable, mandatory, latestBuildNum, latestVersion, message, downloadUrl, upgradeRuleId, allowUpdatesOverEdge );
    }
     
	public void OnUpdateCheckFailed()
    {
    	this.callback.OnUpdateCheckFailed();
    }
     
}
