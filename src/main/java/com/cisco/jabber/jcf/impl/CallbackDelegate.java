package com.cisco.jabber.jcf.impl;

/**
 * A delegate that the native side calls in place of an application's UnifiedCallback; it turns
 * native arguments into Java ones and calls the callback.
 */
public interface CallbackDelegate
{
}
