/*
 * Java wrapper for a native encryption result. It has two read-write properties, the encrypted
 * data as a Base64 String and a success flag, and each accessor is one SystemServiceModuleJNI call
 * with the inherited jcfPtr handle and this object. Observers go through a per-object JNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.EncryptionResult;
import com.cisco.jabber.jcf.EncryptionResultObserver;

public class EncryptionResultImpl extends UnifiedBusinessObjectImpl implements EncryptionResult
{ 
    private EncryptionResultJNI myObserver;

	        
    public EncryptionResultImpl(long cPtr)
    {
    	    super(cPtr);

    	    this.myObserver = new EncryptionResultJNI();

    	    
    }
    
    public void addObserver(EncryptionResultObserver observer)
    {
        this.myObserver.register( this.jcfPtr, observer );
    }

    public void removeObserver(EncryptionResultObserver observer)
	{
		this.myObserver.remove( this.jcfPtr, observer );

	}
        
    //API properties     
           
    public String getBase64EncryptedData()
    {
            	// Unlike DecryptionResultImpl, which uses a char array, the data here is a Base64
            	// String.
            	return SystemServiceModuleJNI.EncryptionResult_getBase64EncryptedData( this.jcfPtr, this );		
    }
         
    public void setBase64EncryptedData( String newValue )
    {
            	// The String goes to native state; nothing is kept in this object.
            	SystemServiceModuleJNI.EncryptionResult_setBase64EncryptedData( this.jcfPtr, this, newValue );		
    }
         
    public boolean getResult()
    {
            	return SystemServiceModuleJNI.EncryptionResult_getResult( this.jcfPtr, this );		
    }
         
    public void setResult( boolean newValue )
    {
            	SystemServiceModuleJNI.EncryptionResult_setResult( this.jcfPtr, this, newValue );		
    }
         

}
