package com.cisco.jabber.jcf;

/**
 * The answer to StartupHandler calls. The native side calls it; nothing here does yet.
 */
public interface StartupHandlerCallback extends UnifiedCallback
{
}
