package com.cisco.jabber.jcf;

/**
 * Password policy values as a plain structure. No code here calls its members yet.
 */
public interface PasswordPolicyStruct extends UnifiedBusinessObject
{
}
