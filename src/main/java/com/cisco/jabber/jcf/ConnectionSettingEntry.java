package com.cisco.jabber.jcf;

/**
 * One connection setting of an AuthenticatorInfo. No code here calls its members yet.
 */
public interface ConnectionSettingEntry extends UnifiedBusinessObject
{
}
