/*
 * Change callbacks for ServiceEvent, one for each of its ten getters; none of them passes the new
 * value, so an observer reads it again through the matching getter.
 */
package com.cisco.jabber.jcf;

public interface ServiceEventObserver extends UnifiedBusinessObjectObserver
{
	public void OnCodeChanged();
	public void OnServiceIdChanged();
	public void OnEventDescriptionChanged();
	public void OnSeverityChanged();
	public void OnTimeChanged();
	public void OnReadChanged();
	public void OnConnectionFailureChanged();
	public void OnPriorityChanged();
	public void OnEventActionChanged();
	public void OnExtraInfoChanged();
}
