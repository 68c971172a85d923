package com.cisco.jabber.jcf;

import java.util.List;

/**
 * One callback per ServerHealthInformation property; only the additional information carries what was added and removed.
 */
public interface ServerHealthInformationObserver extends UnifiedBusinessObjectObserver
{
	public void OnAddressChanged();
	public void OnAddressFamilyChanged();
	public void OnErrorReasonChanged();
	public void OnFriendlyNameChanged();
	public void OnPortChanged();
	public void OnTransportProtocolChanged();
	public void OnTypeChanged();
	public void OnConnectionStatusChanged();
	public void OnHealthStatusChanged();
	public void OnAdditionalInformationChanged(List<ServerHealthAdditionalInformation> added, List<ServerHealthAdditionalInformation> removed);
	public void OnReconnectionTimerChanged();
}
