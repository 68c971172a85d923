/*
 * Exposes a native server health record to Java. Each getter passes the held handle jcfPtr and
 * this object to a static SystemServiceModuleJNI function and returns the result. Integer codes
 * are mapped to enums through getValue, and native handles are turned into Java objects through
 * the ObjectFoundry singleton. This class keeps no property values of its own, so every call reads
 * the current native value. Observers are attached and detached through a per-instance
 * ServerHealthInformationJNI helper keyed by the same handle.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.IPAddressFamily;
import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ServerConnectionStatus;
import com.cisco.jabber.jcf.ServerHealthAdditionalInformation;
import com.cisco.jabber.jcf.ServerHealthInformation;
import com.cisco.jabber.jcf.ServerHealthInformationObserver;
import com.cisco.jabber.jcf.ServerHealthStatus;
import com.cisco.jabber.jcf.ServerType;
import com.cisco.jabber.jcf.ServiceEvent;

import java.util.ArrayList;
import java.util.List;

public class ServerHealthInformationImpl extends UnifiedBusinessObjectImpl
        implements ServerHealthInformation {

	/**
	 * Created with the object, so addObserver and removeObserver work right after construction;
	 * both pass this object's handle so callbacks are bound to this record.
	 */
	private ServerHealthInformationJNI myObserver = new ServerHealthInformationJNI();


    /**
     * cPtr is handed to the superclass; the methods below use jcfPtr as the native handle.
     */
    public ServerHealthInformationImpl(long cPtr)
    {
        super(cPtr);
    }


    /**
     * Delegates to myObserver with this object's native handle; removeObserver below is the
     * matching call.
     */
    public void addObserver(ServerHealthInformationObserver observer) {
    	myObserver.register(jcfPtr, observer);
    }

    public void removeObserver(ServerHealthInformationObserver observer) {
    	myObserver.remove(jcfPtr, observer);
    }

    @Override
    public String getAddress() {
        return SystemServiceModuleJNI.ServerHealthInformation_getAddress(jcfPtr, this);
    }

    @Override
    public IPAddressFamily getAddressFamily() {
        // The native side returns an integer code that IPAddressFamily.getValue maps to the enum;
        // getType, getConnectionStatus and getHealthStatus follow the same pattern.
        return IPAddressFamily.getValue(SystemServiceModuleJNI.ServerHealthInformation_getAddressFamily(jcfPtr, this));
    }

    @Override
    public ServiceEvent getErrorReason() {
        // The native call returns a handle; ObjectFoundry.forge turns it into a Java object, which
        // is cast to ServiceEvent.
        return (ServiceEvent) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.ServerHealthInformation_getErrorReason(jcfPtr, this));
    }

    @Override
    public String getFriendlyName() {
        return SystemServiceModuleJNI.ServerHealthInformation_getFriendlyName(jcfPtr, this);
    }

    @Override
    public String getPort() {
        // The port comes back as a String, not a number, exactly as the native call returns it.
        return SystemServiceModuleJNI.ServerHealthInformation_getPort(jcfPtr, this);
    }

    @Override
    public String getTransportProtocol() {
        return SystemServiceModuleJNI.ServerHealthInformation_getTransportProtocol(jcfPtr, this);
    }

    @Override
    public ServerType getType() {
        return ServerType.getValue(SystemServiceModuleJNI.ServerHealthInformation_getType(jcfPtr, this));
    }

    @Override
    public ServerConnectionStatus getConnectionStatus() {
        return ServerConnectionStatus.getValue(SystemServiceModuleJNI.ServerHealthInformation_getConnectionStatus(jcfPtr, this));
    }

    @Override
    public ServerHealthStatus getHealthStatus() {
        return ServerHealthStatus.getValue(SystemServiceModuleJNI.ServerHealthInformation_getHealthStatus(jcfPtr, this));
    }

    /**
     * Builds a new list on each call from the array of native handles, forging each one in the
     * same order. A null array yields null, not an empty list, so callers must check for null; an
     * empty array yields an empty list. Example: handles {h1, h2} give [forge(h1), forge(h2)].
     */
    public List<ServerHealthAdditionalInformation> getAdditionalInformation() {
		long[] arrayReturnValue = SystemServiceModuleJNI.ServerHealthInformation_getAdditionalInformation(jcfPtr, this);
		if(arrayReturnValue!=null) {
			 int arrayReturnValuesize = arrayReturnValue.length;
			 ArrayList<ServerHealthAdditionalInformation> returnValue = new ArrayList<ServerHealthAdditionalInformation>(arrayReturnValuesize);
			 for(int i=0;i<arrayReturnValuesize;i++) {
				 returnValue.add(i, (ServerHealthAdditionalInformation) ObjectFoundry.getInstance().forge(arrayReturnValue[i]));
			 }
			 return returnValue;
		}
		else {
		     return null;
		}
	}

    @Override
    public int getReconnectionTimer() {
        // Returned as an int straight from the native call, with no unit conversion here.
        return SystemServiceModuleJNI.ServerHealthInformation_getReconnectionTimer(jcfPtr, this);
    }


}
