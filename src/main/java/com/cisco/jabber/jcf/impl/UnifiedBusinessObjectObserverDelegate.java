package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Base of the observer delegates, which the native side calls in place of the observers. Each
 * subclass keeps its observer typed and checks it for null.
 */
public abstract class UnifiedBusinessObjectObserverDelegate
{
	public UnifiedBusinessObjectObserverDelegate(UnifiedBusinessObjectObserver argObserver)
	{
	}

	/**
	 * The observer given to the constructor; removing an observer looks its delegate up by it.
	 */
	public abstract UnifiedBusinessObjectObserver getObserver();
}
