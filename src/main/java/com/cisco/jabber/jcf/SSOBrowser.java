package com.cisco.jabber.jcf;

/**
 * The browser the application gives the LifeCycle for single sign-on. The native side calls it; nothing here does yet.
 */
public interface SSOBrowser extends UnifiedCallback
{
}
