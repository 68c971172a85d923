package com.cisco.jabber.jcf;

/**
 * Observer of a ProductInformation; its delegate forwards no events yet.
 */
public interface ProductInformationObserver extends UnifiedBusinessObjectObserver
{
}
