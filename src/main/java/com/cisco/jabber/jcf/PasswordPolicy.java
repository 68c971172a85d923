/*
 * Declares the password rules as typed properties, each written and read through its own setter
 * and getter; observers are added and removed here and hear of changes through
 * PasswordPolicyObserver, whose callbacks for the flag and number rules carry no value.
 */
package com.cisco.jabber.jcf;

import java.util.List;

/**
 * Password rules: each rule has a getter and setter and an On...Changed callback in
 * PasswordPolicyObserver.
 */
public interface PasswordPolicy extends UnifiedBusinessObject
{
	/**
	 * Because those callbacks carry no value, an observer reads the new value back through the
	 * matching getter here.
	 */
	public void addObserver(PasswordPolicyObserver observer);
	public void removeObserver(PasswordPolicyObserver observer);
	public boolean getrequireNotAllowDynamicText();
	public void setrequireNotAllowDynamicText(boolean newValue);
	public boolean getnotAcceptableStringsEnable();
	public void setnotAcceptableStringsEnable(boolean newValue);
	public boolean getrequireLock();
	public void setrequireLock(boolean newValue);
	public boolean getrequireMixedCase();
	public void setrequireMixedCase(boolean newValue);
	public boolean getrestrictReuseLastPasswords();
	public void setrestrictReuseLastPasswords(boolean newValue);
	public boolean getrequireExpired();
	public void setrequireExpired(boolean newValue);
	public boolean getrequireAutoUnlock();
	public void setrequireAutoUnlock(boolean newValue);
	/**
	 * The count rules are plain int values, and this interface sets no bound on them.
	 */
	public int getminimumLength();
	public void setminimumLength(int newValue);
	public int getminimumAlpha();
	public void setminimumAlpha(int newValue);
	public int getminimumNumeric();
	public void setminimumNumeric(int newValue);
	public int getminimumSpecial();
	public void setminimumSpecial(int newValue);
	public int getrestrictReuseLastPasswordNumber();
	public void setrestrictReuseLastPasswordNumber(int newValue);
	public int getrequireExpiredDays();
	public void setrequireExpiredDays(int newValue);
	public int getrequireLockNumber();
	public void setrequireLockNumber(int newValue);
	public int getrequireAutoUnlockMins();
	public void setrequireAutoUnlockMins(int newValue);
	/**
	 * This is the only rule whose changes reach observers as separate added and removed lists.
	 */
	public List<String> getnotAcceptableStrings();
	public void setnotAcceptableStrings(List<String> newValue);
}
