package com.cisco.jabber.jcf;

/**
 * Observer of a PasswordPolicyStruct; its delegate forwards no events yet.
 */
public interface PasswordPolicyStructObserver extends UnifiedBusinessObjectObserver
{
}
