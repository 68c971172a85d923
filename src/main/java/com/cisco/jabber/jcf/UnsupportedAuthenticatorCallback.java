package com.cisco.jabber.jcf;

/**
 * Told of authenticators that LifeCycle.limitSupport leaves out. The native side calls it; nothing here does yet.
 */
public interface UnsupportedAuthenticatorCallback extends UnifiedCallback
{
}
