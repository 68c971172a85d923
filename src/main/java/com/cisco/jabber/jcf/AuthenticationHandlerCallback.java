package com.cisco.jabber.jcf;

/**
 * The answer to AuthenticationHandler calls. The native side calls it; nothing here does yet.
 */
public interface AuthenticationHandlerCallback extends UnifiedCallback
{
}
