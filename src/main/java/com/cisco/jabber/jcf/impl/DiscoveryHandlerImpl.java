/*
 * Java wrapper for a native discovery handler. Discovery starts through three native entry points
 * that each take a DiscoveryCallback. Results are read back as arrays of native handles or ids,
 * which the getters turn into Java lists, with ObjectFoundry turning handles into
 * AuthenticationService objects. resetDiscoveryData is a separate native call, and observers go
 * through a per-object JNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.AuthenticationService;
import com.cisco.jabber.jcf.ConfigRefetchEventType;
import com.cisco.jabber.jcf.DiscoveryCallback;
import com.cisco.jabber.jcf.DiscoveryHandler;
import com.cisco.jabber.jcf.DiscoveryHandlerObserver;
import com.cisco.jabber.jcf.ObjectFoundry;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHandlerImpl extends UnifiedBusinessObjectImpl implements DiscoveryHandler
{ 
    private DiscoveryHandlerJNI myObserver;
	
    public DiscoveryHandlerImpl(long cPtr)
    {
	    super(cPtr);
	    
	    this.myObserver = new DiscoveryHandlerJNI();
	    
    }
    
    public void addObserver(DiscoveryHandlerObserver observer)
    {
    	this.myObserver.register( this.jcfPtr, observer );
    }
    
    public void removeObserver(DiscoveryHandlerObserver observer)
    {
    	this.myObserver.remove( this.jcfPtr, observer );

    }
    
    //API properties     
    public List<AuthenticationService> getAuthenticationServices()
    {
	    // Native code returns one handle per service, or null.
	    long[] arrayReturnValue = SystemServiceModuleJNI.DiscoveryHandler_getAuthenticationServices( this.jcfPtr, this );
		// A null array yields null, not an empty list, so callers must test for null; an empty
		// array yields an empty list.
		if ( arrayReturnValue != null )
		{
			int arrayReturnValuesize = arrayReturnValue.length;
			ArrayList<AuthenticationService> returnValue = new ArrayList<AuthenticationService>( arrayReturnValuesize );
			for ( int i = 0; i < arrayReturnValuesize; i++ )
			{
			    // ObjectFoundry turns each handle into an object, which is then cast. The list
			    // keeps native order, so handles [a, b] give [forge(a), forge(b)].
			    returnValue.add( i, (AuthenticationService)ObjectFoundry.getInstance().forge( arrayReturnValue[i] ) );
			}
			return returnValue;
		}
		else
		{
		    return null;
	    }
    }
     
    public List<Long> getAlternativeAuthenticators()
    {
	    // Same shape as getAuthenticationServices, except that the longs are ids and are not
	    // forged into objects.
	    long[] arrayReturnValue = SystemServiceModuleJNI.DiscoveryHandler_getAlternativeAuthenticators( this.jcfPtr, this );
		if ( arrayReturnValue != null )
		{
			int arrayReturnValuesize = arrayReturnValue.length;
			ArrayList<Long> returnValue = new ArrayList<Long>( arrayReturnValuesize );
			for ( int i = 0; i < arrayReturnValuesize; i++ )
			{
			    // Each id is boxed as a Long, keeping native order.
			    returnValue.add( i, Long.valueOf( arrayReturnValue[i] ) );
			}
			return returnValue;
		}
		else
		{
		    return null;
	    }
    }
     


    //API functions
	public void Discover( DiscoveryCallback discoveryCallback )
	{
		SystemServiceModuleJNI.DiscoveryHandler_Discover( this.jcfPtr, this, discoveryCallback );

	}
	 
	public void FastDiscover( DiscoveryCallback discoveryCallback )
	{
		SystemServiceModuleJNI.DiscoveryHandler_FastDiscover( this.jcfPtr, this, discoveryCallback );

	}
	 
	public void DiscoverForConfigRefetch( DiscoveryCallback discoveryCallback, ConfigRefetchEventType type )
	{
		// A null event type is sent as 0 rather than a C value.
		SystemServiceModuleJNI.DiscoveryHandler_DiscoverForConfigRefetch( this.jcfPtr, this, discoveryCallback, (type != null) ? type.getCValue() : 0 );

	}
	 
	public AuthenticationService GetAuthenticationServiceById( long authenticatorId )
	{
		// The single handle returned for the id goes through ObjectFoundry in the same way as the
		// list entries.
		return (AuthenticationService)ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.DiscoveryHandler_GetAuthenticationServiceById( this.jcfPtr, this, authenticatorId ) );

	}
	 
	public void resetDiscoveryData()
	{
		SystemServiceModuleJNI.DiscoveryHandler_resetDiscoveryData( this.jcfPtr, this );

	}
	 

}
