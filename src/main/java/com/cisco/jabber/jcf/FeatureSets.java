package com.cisco.jabber.jcf;

/**
 * Starts and stops the feature sets of the framework. No code here calls its members yet.
 */
public interface FeatureSets extends UnifiedBusinessObject
{
}
