/*
 * Java wrapper for a native decryption result. It has two read-write properties, the decrypted
 * data as a char array and a success flag, each accessed through SystemServiceModuleJNI with the
 * inherited jcfPtr handle. Observers go through a per-object JNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.DecryptionResult;
import com.cisco.jabber.jcf.DecryptionResultObserver;

public class DecryptionResultImpl extends UnifiedBusinessObjectImpl implements DecryptionResult
{ 
    private DecryptionResultJNI myObserver;
	    
    public DecryptionResultImpl(long cPtr)
    {
	    super(cPtr);
	    
	    this.myObserver = new DecryptionResultJNI();
	    
    }
    
    public void addObserver(DecryptionResultObserver observer)
    {
    	this.myObserver.register( this.jcfPtr, observer );
    }
    
    public void removeObserver(DecryptionResultObserver observer)
    {
    	this.myObserver.remove( this.jcfPtr, observer );

    }
    
    //API properties     
    public char[] getDecryptedData()
    {
		// Read from native state on each call, not cached in this object.
		return SystemServiceModuleJNI.DecryptionResult_getDecryptedData( this.jcfPtr, this );		
    }
     
    public void setDecryptedData( char[] newValue )
    {
		// The array is passed to native code as given.
		SystemServiceModuleJNI.DecryptionResult_setDecryptedData( this.jcfPtr, this, newValue );		
    }
     
    public boolean getResult()
    {
		return SystemServiceModuleJNI.DecryptionResult_getResult( this.jcfPtr, this );		
    }
     
    public void setResult( boolean newValue )
    {
		SystemServiceModuleJNI.DecryptionResult_setResult( this.jcfPtr, this, newValue );		
    }
     

}
