/*
 * A read-only view of one server's health, with getters only and no setters or observer methods
 * here.
 */
package com.cisco.jabber.jcf;

/**
 * Health of one server, as listed by SystemService.getServerHealthInformation.
 */
public interface ServerHealthInformation extends UnifiedBusinessObject
{
	public String getAddress();
	public IPAddressFamily getAddressFamily();
	public ServiceEvent getErrorReason();
	public String getFriendlyName();
	/**
	 * The port comes as a String, not a number.
	 */
	public String getPort();
	public String getTransportProtocol();
	public ServerType getType();
	public ServerConnectionStatus getConnectionStatus();
	public ServerHealthStatus getHealthStatus();
	public int getReconnectionTimer();
}
