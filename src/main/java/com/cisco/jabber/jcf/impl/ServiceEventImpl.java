/*
 * Gives Java access to a native service event. Each accessor calls a matching
 * SystemServiceModuleJNI function with the held handle and this object, and severity and action
 * codes are mapped to ServiceEventSeverity and ActionType through getValue. setRead is the only
 * setter and writes straight to the native object, and Delete is forwarded to the native side as
 * well. Observers are managed through a per-instance ServiceEventJNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ActionType;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.ServiceEventObserver;
import com.cisco.jabber.jcf.ServiceEventSeverity;

public class ServiceEventImpl extends UnifiedBusinessObjectImpl
        implements ServiceEvent {

	/**
	 * Its register and remove calls take this event's native handle, so callbacks are tied to this
	 * event.
	 */
	private ServiceEventJNI myObserver = new ServiceEventJNI();


    public ServiceEventImpl(long cPtr)
    {
        super(cPtr);
    }


    public void addObserver(ServiceEventObserver observer) {
    	myObserver.register(jcfPtr, observer);
    }

    public void removeObserver(ServiceEventObserver observer) {
    	myObserver.remove(jcfPtr, observer);
    }

    @Override
    public long getCode() {
        return SystemServiceModuleJNI.ServiceEvent_getCode(jcfPtr, this);
    }

    @Override
    public long getServiceId() {
        return SystemServiceModuleJNI.ServiceEvent_getServiceId(jcfPtr, this);
    }

    @Override
    public String getEventDescription() {
        return SystemServiceModuleJNI.ServiceEvent_getEventDescription(jcfPtr, this);
    }

    @Override
    public ServiceEventSeverity getSeverity() {
        return ServiceEventSeverity.getValue(SystemServiceModuleJNI.ServiceEvent_getSeverity(jcfPtr, this));
    }

    @Override
    public long getTime() {
        // Returned as the raw long from the native side; no unit or epoch conversion happens here.
        return SystemServiceModuleJNI.ServiceEvent_getTime(jcfPtr, this);
    }

    @Override
    public boolean getRead() {
        return SystemServiceModuleJNI.ServiceEvent_getRead(jcfPtr, this);
    }

    @Override
    public void setRead(boolean newValue) {
        // Writes through to the native object at once; nothing is stored on the Java side, so
        // getRead reads the value back from native.
        SystemServiceModuleJNI.ServiceEvent_setRead(jcfPtr, this, newValue);
    }

    @Override
    public boolean getConnectionFailure() {
        return SystemServiceModuleJNI.ServiceEvent_getConnectionFailure(jcfPtr, this);
    }

    @Override
    public long getPriority() {
        return SystemServiceModuleJNI.ServiceEvent_getPriority(jcfPtr, this);
    }

    @Override
    public ActionType getEventAction() {
        return ActionType.getValue(SystemServiceModuleJNI.ServiceEvent_getEventAction(jcfPtr, this));
    }

    @Override
    public String getExtraInfo() {
        return SystemServiceModuleJNI.ServiceEvent_getExtraInfo(jcfPtr, this);
    }

    @Override
    public void Delete() {
        // Forwards deletion to the native side; this method does not change jcfPtr.
        SystemServiceModuleJNI.ServiceEvent_Delete(jcfPtr, this);
    }

    @Override
    public String getEventArgument(String name) {
        // name is passed unchanged to the native lookup of one event argument, and its result is
        // returned directly.
        return SystemServiceModuleJNI.ServiceEvent_getEventArgument(jcfPtr, this,name);
    }


}
