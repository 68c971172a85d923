/*
 * Callbacks for changes to SystemService properties, registered through SystemService.addObserver,
 * each matching a getter there such as getLocale or getUnreadErrorsCount. Most of them take no
 * arguments, so the observer reads the new value again through that getter. The four list-valued
 * properties (service events, server health information, server addresses and primary config
 * stores) instead pass both the old list and the new one.
 */
package com.cisco.jabber.jcf;

import java.util.List;

public interface SystemServiceObserver extends UnifiedServiceObserver
{
	public void OnLifeCycleChanged();
	public void OnFeatureSetsChanged();
	public void OnAuthenticationHandlerChanged();
	public void OnManualConnectionSettingsChanged();
	public void OnDiscoveryHandlerChanged();
	public void OnStartupHandlerChanged();
	/**
	 * aOld is the list before the change and aValue the list after it, so an observer can compare
	 * the two, for example to find events that were added.
	 */
	public void OnServiceEventsChanged(List<ServiceEvent> aOld,List<ServiceEvent> aValue);
	public void OnServiceEventHandlerChanged();
	public void OnSystemServiceCapabilitiesChanged();
	public void OnProductInformationChanged();
	public void OnServerHealthInformationChanged(List<ServerHealthInformation> aOld,List<ServerHealthInformation> aValue);
	public void OnCombinedServerHealthStatusChanged();
	public void OnUnreadErrorsCountChanged();
	public void OnServerAddressesChanged(List<ServerAddress> aOld,List<ServerAddress> aValue);
	public void OnLocaleChanged();
	public void OnPrimaryConfigStoresChanged(List<String> aOld,List<String> aValue);
	public void OnUserProfileEmailAddressChanged();
	public void OnSuggestedUsernameChanged();
	public void OnInvalidCertificateHandlerChanged();
	public void OnHistoryUserIdChanged();
	public void OnGlobalEdgeStateChanged();
	public void OnConfigRefetchHandlerChanged();
	public void OnFastLoginEnabledChanged();
	public void OnMRAPolicyHandlerChanged();
	public void OnProxyManagerChanged();
	public void OnLocalAuthenticationStateChanged();
}
