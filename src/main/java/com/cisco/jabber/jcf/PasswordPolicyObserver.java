/*
 * Each method here matches one rule of PasswordPolicy. Adding a rule there means adding a method
 * here, and every class that implements this interface must then add it too.
 */
package com.cisco.jabber.jcf;

import java.util.List;

/**
 * One callback per PasswordPolicy rule; only the list of strings not accepted carries what was added and removed.
 */
public interface PasswordPolicyObserver extends UnifiedBusinessObjectObserver
{
	public void OnrequireNotAllowDynamicTextChanged();
	public void OnnotAcceptableStringsEnableChanged();
	public void OnrequireLockChanged();
	public void OnrequireMixedCaseChanged();
	public void OnrestrictReuseLastPasswordsChanged();
	public void OnrequireExpiredChanged();
	public void OnrequireAutoUnlockChanged();
	public void OnminimumLengthChanged();
	public void OnminimumAlphaChanged();
	public void OnminimumNumericChanged();
	public void OnminimumSpecialChanged();
	public void OnrestrictReuseLastPasswordNumberChanged();
	public void OnrequireExpiredDaysChanged();
	public void OnrequireLockNumberChanged();
	public void OnrequireAutoUnlockMinsChanged();
	/**
	 * The two lists carry only the change; the whole list is read again with
	 * PasswordPolicy.getnotAcceptableStrings.
	 */
	public void OnnotAcceptableStringsChanged(List<String> added, List<String> removed);
}
