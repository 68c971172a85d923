/*
 * Holds an MRAPolicyHandlerObserver for the shared observer-delegate base class but adds no
 * notification methods of its own. The constructor only checks for null and casts the observer
 * after handing it to the superclass.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.MRAPolicyHandlerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class MRAPolicyHandlerObserverDelegate extends UnifiedBusinessObjectObserverDelegate {

    public UnifiedBusinessObjectObserver getObserver() { return this.observer; }

    private MRAPolicyHandlerObserver observer = null;

    public MRAPolicyHandlerObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
        super(argObserver);

        if (argObserver == null) {
            // The check runs after super has already received the argument. The cast then throws
            // ClassCastException for an observer of another type.
            throw new RuntimeException("MRAPolicyHandlerDelegate() - null observer");
        }

        this.observer = (MRAPolicyHandlerObserver) argObserver;
    }

}
