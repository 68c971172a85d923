/*
 * Wraps a native password-policy object, identified by the pointer given to the constructor and
 * held in jcfPtr, behind the PasswordPolicy interface. Every getter and setter forwards directly
 * to a static method on SystemServiceModuleJNI, passing that pointer and this wrapper. No value is
 * cached on the Java side, so each read returns whatever the native object holds at that moment.
 * Observer registration goes through a PasswordPolicyJNI helper owned by each wrapper. Only the
 * not-acceptable strings need conversion: they cross the boundary as a String array, become an
 * ArrayList when read, and are copied back into an array when written.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.PasswordPolicy;
import com.cisco.jabber.jcf.PasswordPolicyObserver;

import java.util.ArrayList;
import java.util.List;

/** The PasswordPolicy class provides applications the ability to get and set the properties in this class. */
public class PasswordPolicyImpl extends UnifiedBusinessObjectImpl implements PasswordPolicy {

	/**
	 * Created once in the constructor and never replaced, so addObserver and removeObserver always
	 * go through the same helper instance.
	 */
	private PasswordPolicyJNI myObserver;

	public PasswordPolicyImpl(long cPtr) {
		super(cPtr);

		this.myObserver = new PasswordPolicyJNI();

	}

    /** @inheritDoc */
	@Override
	public void addObserver(PasswordPolicyObserver observer) {

		// The native pointer is sent along with the observer, so the registration belongs to this
		// particular native object. removeObserver below uses the same helper and pointer to undo
		// it.
		myObserver.register(this.jcfPtr, observer);

	}

    /** @inheritDoc */
	@Override
	public void removeObserver(PasswordPolicyObserver observer) {

		myObserver.remove(this.jcfPtr, observer);

	}





    /** @inheritDoc */
	@Override
	public boolean getrequireNotAllowDynamicText() {

		// Reads from the native object on every call and keeps no Java copy; two reads can differ
		// if the native value changes in between.
		return SystemServiceModuleJNI.PasswordPolicy_getrequireNotAllowDynamicText(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireNotAllowDynamicText(boolean newValue) {

		// Writes straight through with no Java-side check. The same pattern holds for every
		// boolean setter below.
		SystemServiceModuleJNI.PasswordPolicy_setrequireNotAllowDynamicText(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getnotAcceptableStringsEnable() {

		return SystemServiceModuleJNI.PasswordPolicy_getnotAcceptableStringsEnable(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setnotAcceptableStringsEnable(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setnotAcceptableStringsEnable(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getrequireLock() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireLock(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireLock(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireLock(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getrequireMixedCase() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireMixedCase(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireMixedCase(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireMixedCase(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getrestrictReuseLastPasswords() {

		return SystemServiceModuleJNI.PasswordPolicy_getrestrictReuseLastPasswords(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrestrictReuseLastPasswords(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrestrictReuseLastPasswords(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getrequireExpired() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireExpired(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireExpired(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireExpired(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public boolean getrequireAutoUnlock() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireAutoUnlock(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireAutoUnlock(boolean newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireAutoUnlock(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getminimumLength() {

		// Integer properties are plain ints passed in both directions unchanged; nothing here
		// checks ranges, so zero or negative values reach the native side as given.
		return SystemServiceModuleJNI.PasswordPolicy_getminimumLength(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setminimumLength(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setminimumLength(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getminimumAlpha() {

		return SystemServiceModuleJNI.PasswordPolicy_getminimumAlpha(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setminimumAlpha(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setminimumAlpha(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getminimumNumeric() {

		return SystemServiceModuleJNI.PasswordPolicy_getminimumNumeric(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setminimumNumeric(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setminimumNumeric(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getminimumSpecial() {

		return SystemServiceModuleJNI.PasswordPolicy_getminimumSpecial(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setminimumSpecial(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setminimumSpecial(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getrestrictReuseLastPasswordNumber() {

		return SystemServiceModuleJNI.PasswordPolicy_getrestrictReuseLastPasswordNumber(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrestrictReuseLastPasswordNumber(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrestrictReuseLastPasswordNumber(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getrequireExpiredDays() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireExpiredDays(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireExpiredDays(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireExpiredDays(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getrequireLockNumber() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireLockNumber(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireLockNumber(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireLockNumber(jcfPtr, this, newValue);

	}


    /** @inheritDoc */
	@Override
	public int getrequireAutoUnlockMins() {

		return SystemServiceModuleJNI.PasswordPolicy_getrequireAutoUnlockMins(jcfPtr, this);

	}

    /** @inheritDoc */
	@Override
	public void setrequireAutoUnlockMins(int newValue) {

		SystemServiceModuleJNI.PasswordPolicy_setrequireAutoUnlockMins(jcfPtr, this, newValue);

	}



    /** @inheritDoc */
	@Override
	public List<String> getnotAcceptableStrings() {

		// The native getter may return null, and that case is handled separately below.
		String[] arrayReturnValue = SystemServiceModuleJNI.PasswordPolicy_getnotAcceptableStrings(jcfPtr, this);

		// A null array becomes a null list rather than an empty one, so callers must check for
		// null. An empty array gives an empty list.
		if (arrayReturnValue != null)
		{

    		int arrayReturnValuesize = arrayReturnValue.length;
    		// The list is sized to the array length so it never has to grow. Because i always
    		// equals the current size, add(i, ...) simply appends. For example, ["a","b"] gives
    		// [a] after i=0 and [a, b] after i=1.
    		ArrayList<String> returnValue = new ArrayList<String>(arrayReturnValuesize);
    		for (int i = 0; i < arrayReturnValuesize; i++) {

    		returnValue.add(i, arrayReturnValue[i]);

    		}
    		return returnValue;
	    }

		// Reached only when the native side returned a null array.
		return null;

	}

    /** @inheritDoc */
	@Override
	public void setnotAcceptableStrings(List<String> newValue) {

		// Starts as null so that a null list reaches native code as a null array, which is
		// distinct from the empty array an empty list produces.
		String[] newValueNative = null;

		if (newValue != null) {

    		int newValuesize = newValue.size();
    		// A new array is built on each call, and its elements are copied in list order; a null
    		// element is copied as null.
    		newValueNative = new String[newValuesize];

    		for (int i = 0; i < newValuesize; i++) {

    		newValueNative[i] = newValue.get(i);

    		}

		}

		SystemServiceModuleJNI.PasswordPolicy_setnotAcceptableStrings(jcfPtr, this, newValueNative);

	}



};
