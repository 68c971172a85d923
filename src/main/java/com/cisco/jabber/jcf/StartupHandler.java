package com.cisco.jabber.jcf;

/**
 * Starts, logs in and stops the framework. No code here calls its members yet.
 */
public interface StartupHandler extends UnifiedBusinessObject
{
}
