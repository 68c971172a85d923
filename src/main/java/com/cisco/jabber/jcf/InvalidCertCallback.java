package com.cisco.jabber.jcf;

/**
 * An older invalid-certificate callback; nothing calls it. InvalidCertificateCallback is the one in use.
 */
public interface InvalidCertCallback extends UnifiedCallback
{
}
