package com.cisco.jabber.jcf;

/**
 * Called when the LifeCycle resets data. The native side calls it; nothing here does yet.
 */
public interface ProviderResetDataCallback extends UnifiedCallback
{
}
