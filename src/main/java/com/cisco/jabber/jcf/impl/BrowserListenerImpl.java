/*
 * Java wrapper for a native browser listener. Every call passes the inherited jcfPtr handle and
 * this object to the native layer: observer add and remove go through a per-object JNI helper, and
 * the navigation-completed call goes to a SystemServiceModuleJNI function.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.BrowserListener;
import com.cisco.jabber.jcf.BrowserListenerObserver;
import com.cisco.jabber.jcf.NavigationResult;

public class BrowserListenerImpl extends UnifiedBusinessObjectImpl implements BrowserListener
{ 
    /**
     * Helper through which observer add and remove calls reach native code for this object's
     * handle.
     */
    private BrowserListenerJNI myObserver;
	    
    public BrowserListenerImpl(long cPtr)
    {
	    super(cPtr);
	    
	    this.myObserver = new BrowserListenerJNI();
	    
	    
    }
    
    public void addObserver(BrowserListenerObserver observer)
    {
    	this.myObserver.register( this.jcfPtr, observer );
    }
    
    public void removeObserver(BrowserListenerObserver observer)
    {
    	this.myObserver.remove( this.jcfPtr, observer );

    }
    
    //API functions
	public void SecureOnNavigationCompleted( NavigationResult resultType, char[] currentUrl, char[] document )
	{
		// A null result type is sent as 0 instead of a C value; the two char arrays are passed as
		// given.
		SystemServiceModuleJNI.BrowserListener_SecureOnNavigationCompleted( this.jcfPtr, this, (resultType != null) ? resultType.getCValue() : 0, currentUrl, document );

	}
	 
	

}
