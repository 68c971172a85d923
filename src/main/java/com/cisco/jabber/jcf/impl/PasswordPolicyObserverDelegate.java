/*
 * Receives change notifications for each password-policy property and forwards every one to the
 * wrapped PasswordPolicyObserver. Most notifications carry no arguments and pass straight through.
 * The not-acceptable-strings notification first converts its added and removed String arrays into
 * lists. The observer is fixed in the constructor, and the cast there makes an argument of the
 * wrong type fail at once with a ClassCastException.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.PasswordPolicyObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

import java.util.ArrayList;

public class PasswordPolicyObserverDelegate extends UnifiedBusinessObjectObserverDelegate {

    /**
     * Holds the constructor argument under the narrower observer type; it is assigned only in the
     * constructor.
     */
    private PasswordPolicyObserver observer = null;

    /**
     * Returns the object passed to the constructor, typed as the base observer interface.
     */
    public UnifiedBusinessObjectObserver getObserver(){
        return this.observer;
    }

	public PasswordPolicyObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
		// Java requires super to be called first, so the base constructor receives the argument
		// before the null check below can throw.
		super(argObserver);

		if (argObserver == null) {

		    throw new RuntimeException("PasswordPolicyDelegate() - null observer");

		}

		// A non-null argument that is not a PasswordPolicyObserver throws ClassCastException here.
		this.observer = (PasswordPolicyObserver) argObserver;

	}




	public void OnrequireNotAllowDynamicTextChanged() {

    // Each argument-free notification in this class delegates unchanged, with no conversion.
    this.observer.OnrequireNotAllowDynamicTextChanged();

	};

	public void OnnotAcceptableStringsEnableChanged() {

    this.observer.OnnotAcceptableStringsEnableChanged();

	};

	public void OnrequireLockChanged() {

    this.observer.OnrequireLockChanged();

	};

	public void OnrequireMixedCaseChanged() {

    this.observer.OnrequireMixedCaseChanged();

	};

	public void OnrestrictReuseLastPasswordsChanged() {

    this.observer.OnrestrictReuseLastPasswordsChanged();

	};

	public void OnrequireExpiredChanged() {

    this.observer.OnrequireExpiredChanged();

	};

	public void OnrequireAutoUnlockChanged() {

    this.observer.OnrequireAutoUnlockChanged();

	};

	public void OnminimumLengthChanged() {

    this.observer.OnminimumLengthChanged();

	};

	public void OnminimumAlphaChanged() {

    this.observer.OnminimumAlphaChanged();

	};

	public void OnminimumNumericChanged() {

    this.observer.OnminimumNumericChanged();

	};

	public void OnminimumSpecialChanged() {

    this.observer.OnminimumSpecialChanged();

	};

	public void OnrestrictReuseLastPasswordNumberChanged() {

    this.observer.OnrestrictReuseLastPasswordNumberChanged();

	};

	public void OnrequireExpiredDaysChanged() {

    this.observer.OnrequireExpiredDaysChanged();

	};

	public void OnrequireLockNumberChanged() {

    this.observer.OnrequireLockNumberChanged();

	};

	public void OnrequireAutoUnlockMinsChanged() {

    this.observer.OnrequireAutoUnlockMinsChanged();

	};

	/**
	 * Either array may be null. A null array stays a null list, so the observer can receive null
	 * for added, for removed, or for both.
	 */
	public void OnnotAcceptableStringsChanged(String[] added, String[] removed) {

    	ArrayList<String> listAdded = null;
    	ArrayList<String> listRemoved = null;

    	if (added != null) {

    		int addedsize = added.length;
    		// The list is pre-sized, and add(i, ...) appends because i matches the current size.
    		listAdded = new ArrayList<String>(addedsize);

    		for (int i = 0; i < addedsize; i++) {

    		listAdded.add(i, added[i]);

    		}

    	}

    	if (removed != null) {

    		int removedsize = removed.length;
    		listRemoved = new ArrayList<String>(removedsize);

    		for (int i = 0; i < removedsize; i++) {

    		listRemoved.add(i, removed[i]);

    		}

    	}

		// Both lists are passed as they are, including null when the matching array was null.
		this.observer.OnnotAcceptableStringsChanged(listAdded, listRemoved);

	};


};
