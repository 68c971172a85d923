/*
 * Exposes the service event the handler currently holds; observers register through addObserver
 * and removeObserver.
 */
package com.cisco.jabber.jcf;

public interface ServiceEventHandler extends UnifiedBusinessObject
{
	public void addObserver(ServiceEventHandlerObserver observer);
	public void removeObserver(ServiceEventHandlerObserver observer);
	public ServiceEvent getCurrentServiceEvent();
}
