/*
 * Holds a PasswordPolicyStructObserver for the base observer-delegate class, rejecting null and
 * checking the type by cast in the constructor. It adds no notification methods of its own.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.PasswordPolicyStructObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class PasswordPolicyStructObserverDelegate extends UnifiedBusinessObjectObserverDelegate {

    private PasswordPolicyStructObserver observer = null;

    public UnifiedBusinessObjectObserver getObserver(){
        return this.observer;
    }

	public PasswordPolicyStructObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
		super(argObserver);

		if (argObserver == null) {

		    throw new RuntimeException("PasswordPolicyStructDelegate() - null observer");

		}

		// An argument of the wrong type throws ClassCastException here.
		this.observer = (PasswordPolicyStructObserver) argObserver;

	}

};
