package com.cisco.jabber.jcf;

/**
 * Told by the SSO browser when a navigation completes. No code here calls its members yet.
 */
public interface BrowserListener extends UnifiedBusinessObject
{
}
