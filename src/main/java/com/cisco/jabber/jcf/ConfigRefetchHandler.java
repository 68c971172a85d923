package com.cisco.jabber.jcf;

/**
 * Fetches the configuration again; callbacks register on it. No code here calls its members yet.
 */
public interface ConfigRefetchHandler extends UnifiedBusinessObject
{
}
