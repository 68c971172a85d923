package com.cisco.jabber.jcf;

/**
 * Asked to reset to day zero.
 */
public interface ProviderResetToDayZeroCallback extends UnifiedCallback
{
	public void InvokeResetToDayZero(ResetToDayZeroOption resetToDayZeroOption);
}
