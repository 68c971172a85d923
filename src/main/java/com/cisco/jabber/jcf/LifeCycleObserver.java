package com.cisco.jabber.jcf;

/**
 * One callback per LifeCycle property; none carries a value.
 */
public interface LifeCycleObserver extends UnifiedBusinessObjectObserver
{
	public void OnLoginAuthenticatorChanged();
	public void OnStateChanged();
	public void OnSSOSessionStateChanged();
	public void OnProductModeChanged();
	public void OnLifeCycleCapabilitiesChanged();
	public void OnAllowEmbeddedSafariOnIosChanged();
}
