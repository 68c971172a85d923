package com.cisco.jabber.jcf;

/**
 * Type, state and provisioning of one feature set. No code here calls its members yet.
 */
public interface FeatureSetInfo extends UnifiedBusinessObject
{
}
