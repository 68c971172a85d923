/*
 * Java wrapper for a native config refetch handler. Each method passes the inherited jcfPtr handle
 * and this object to the native layer. Observers go through a per-object JNI helper, while
 * callback registration and the two refetch triggers call SystemServiceModuleJNI functions
 * directly.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ConfigRefetchCallback;
import com.cisco.jabber.jcf.ConfigRefetchHandler;
import com.cisco.jabber.jcf.ConfigRefetchHandlerObserver;

public class ConfigRefetchHandlerImpl extends UnifiedBusinessObjectImpl implements ConfigRefetchHandler
{ 
    /**
     * Helper through which observer add and remove calls reach native code.
     */
    private ConfigRefetchHandlerJNI myObserver;
	    
    public ConfigRefetchHandlerImpl(long cPtr)
    {
	    super(cPtr);
	    
	    this.myObserver = new ConfigRefetchHandlerJNI();
	    
	    
    }
    
    public void addObserver(ConfigRefetchHandlerObserver observer)
    {
    	this.myObserver.register( this.jcfPtr, observer );
    }
    
    public void removeObserver(ConfigRefetchHandlerObserver observer)
    {
    	this.myObserver.remove( this.jcfPtr, observer );

    }
    
    //API functions
	public void RegisterConfigRefetchCallback( ConfigRefetchCallback Callback )
	{
		// Registration and removal each take the callback object itself; no token is returned to
		// identify a registration.
		SystemServiceModuleJNI.ConfigRefetchHandler_RegisterConfigRefetchCallback( this.jcfPtr, this, Callback );

	}
	 
	public void UnregisterConfigRefetchCallback( ConfigRefetchCallback Callback )
	{
		SystemServiceModuleJNI.ConfigRefetchHandler_UnregisterConfigRefetchCallback( this.jcfPtr, this, Callback );

	}
	 
	public void TriggerConfigRefetch()
	{
		SystemServiceModuleJNI.ConfigRefetchHandler_TriggerConfigRefetch( this.jcfPtr, this );

	}
	 
	public void TriggerConfigRefetchByLongRunningTimer()
	{
		// Differs from TriggerConfigRefetch only in which native function it calls.
		SystemServiceModuleJNI.ConfigRefetchHandler_TriggerConfigRefetchByLongRunningTimer( this.jcfPtr, this );

	}
	

}
