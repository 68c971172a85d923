/*
 * Receives the outcome of each password step; verification and change results come as a boolean
 * with a String beside it.
 */
package com.cisco.jabber.jcf;

/**
 * Answers of the password calls of SystemService.
 */
public interface PasswordResetCallback extends UnifiedCallback
{
	/**
	 * The days until expiry arrive as a String, not a number.
	 */
	public void OnPasswordExpired(PasswordPolicy rules, PasswordState passwordState, String passwordExpireDays);
	public void OnPasswordPolicyRulesRetrieved(PasswordPolicy rules);
	public void OnOldPasswordVerified(boolean result, String arg);
	public void OnNewPasswordVerified(boolean result, String arg);
	public void OnUserPasswordChanged(boolean result, String arg);
}
