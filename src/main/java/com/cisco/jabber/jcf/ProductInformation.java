/*
 * Holds a single VersionNumber property, read and written through getVersion and setVersion, with
 * observers added and removed around it.
 */
package com.cisco.jabber.jcf;

/**
 * The product's version, announced to ProductInformationObserver.
 */
public interface ProductInformation extends UnifiedBusinessObject
{
	public void addObserver(ProductInformationObserver observer);
	public void removeObserver(ProductInformationObserver observer);
	public VersionNumber getVersion();
	public void setVersion(VersionNumber newValue);
}
