package com.cisco.jabber.jcf;

/**
 * Told when the current service event changes; read it again with getCurrentServiceEvent.
 */
public interface ServiceEventHandlerObserver extends UnifiedBusinessObjectObserver
{
	public void OnCurrentServiceEventChanged();
}
