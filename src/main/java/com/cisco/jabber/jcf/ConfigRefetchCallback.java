package com.cisco.jabber.jcf;

/**
 * Told of each configuration refetch event.
 */
public interface ConfigRefetchCallback extends UnifiedCallback
{
	public void OnConfigRefetchEvent(ConfigRefetchEventType type);
}
