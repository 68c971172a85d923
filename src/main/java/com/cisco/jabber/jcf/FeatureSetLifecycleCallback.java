package com.cisco.jabber.jcf;

/**
 * Told as FeatureSets start and stop. The native side calls it; nothing here does yet.
 */
public interface FeatureSetLifecycleCallback extends UnifiedCallback
{
}
