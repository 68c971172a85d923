/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

import com.cisco.jabber.jcf.impl.NativeSystemService;
import com.cisco.jabber.jcf.impl.SystemServiceImpl;

/**
 * Stand-in for the native call framework's service factory: service 100001 is the guest call
 * (JGCall), service 1000 the system service on the native system-service stand-in's handle.
 */
public final class ServiceFactory {
    private static final long SYSTEM_SERVICE = 1000L;
    private static final long GUEST_CALL_SERVICE = 100001L;

    private static final ServiceFactory sInstance = new ServiceFactory();

    private JGCall mCall;
    private SystemService mSystemService;

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return sInstance;
    }

    /**
     * @return the service, or null for an id the framework has no service under. There is one
     * guest call at a time: asked for while no call is up, it gives a fresh one in place of the
     * old one.
     */
    public synchronized Object getService(long serviceId) {
        if (serviceId == GUEST_CALL_SERVICE) {
            if (mCall == null || !isCallUp(mCall.getCallState())) {
                if (mCall != null) {
                    mCall.release();
                }
                mCall = new JGCall();
            }
            return mCall;
        }
        if (serviceId == SYSTEM_SERVICE) {
            if (mSystemService == null) {
                mSystemService = new SystemServiceImpl(NativeSystemService.getSystemServiceHandle());
            }
            return mSystemService;
        }
        return null;
    }

    private static boolean isCallUp(JGCallState state) {
        return state == JGCallState.Connecting || state == JGCallState.Connected
                || state == JGCallState.Disconnecting;
    }
}
