package com.cisco.jabber.jcf;

/**
 * An event as returned by SystemService.getServiceEvents and added by its AddServiceEvent
 * overloads, where a service id of 0 marks a general event.
 */
public interface ServiceEvent extends UnifiedBusinessObject
{
	/**
	 * Changes to each field are announced by the matching ServiceEventObserver callback, which
	 * carries no value, so the observer must call the getter again.
	 */
	public void addObserver(ServiceEventObserver observer);
	/**
	 * Pass the same observer object that was added.
	 */
	public void removeObserver(ServiceEventObserver observer);
	/**
	 *  Gets an unique code for this event.
	 * @return The unique code for this event.
	 */
	public long getCode();
	/**
	 * Gets The id of the service that this event most likely applies to.
	 * @return The id of the service that this event most likely applies to.
	 */
	public long getServiceId();
	/**
	 * Gets The event description
	 * @return The event description
	 */
	public String getEventDescription();
	/**
	 * Gets The severity of the event.
	 * @return The severity of the event.
	 */
	public ServiceEventSeverity getSeverity();
	/**
	 * Gets The time of the event.
	 * @return The time of the event
	 */
	public long getTime();
	/**
	 * Whether the user has read the event.
	 * @return True if read. 
	 */
	public boolean getRead();
	/**
	 * Sets the read if the user has read the marker. 
	 * @param read True if read. 
	 */
	public void setRead(boolean read);
	/**
	 * Gets This is a quick way to tell which events are connection failures.
	 * @return True for Connection Failure.
	 */
	public boolean getConnectionFailure();
	/**
	 * Gets The priority of the event
	 * @return The priority of the event
	 */
	public long getPriority();
	/**
	 * Gets An action type that is sometimes associated with the event.
	 * @return An action type that is sometimes associated with the event.
	 */
	public ActionType getEventAction();
	/**
	 * Gets Vendor specific information in JSON format.
	 * @return Vendor specific information in JSON format.
	 */
	public String getExtraInfo();
	/**
	 * Deletes this event.
	 */
	public void Delete();
	/**
	 * This can be called to extract variables from the extraInfo field.
	 * @param argName The key of the argument to get.
	 * @return The value of the argument (key=value).
	 */
	public String getEventArgument(String argName);
}
