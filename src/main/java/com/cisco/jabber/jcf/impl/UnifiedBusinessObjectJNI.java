package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the XxxJNI observer bridges. For each native handle it keeps the observers added there,
 * each behind the delegate that the native side calls, until they are removed. The observers live
 * in this bridge, so they are removed through the same bridge that added them.
 */
public class UnifiedBusinessObjectJNI
{
	private final Map<Long, List<UnifiedBusinessObjectObserverDelegate>> delegates = new HashMap<Long, List<UnifiedBusinessObjectObserverDelegate>>();

	protected void register(long cPtr, UnifiedBusinessObjectObserverDelegate delegate)
	{
		List<UnifiedBusinessObjectObserverDelegate> list = delegates.get(cPtr);
		if (list == null)
		{
			list = new ArrayList<UnifiedBusinessObjectObserverDelegate>();
			delegates.put(cPtr, list);
		}
		list.add(delegate);
	}

	/**
	 * Removes one registration of this very observer object from the handle; an observer that was
	 * never added is ignored.
	 */
	public void remove(long cPtr, UnifiedBusinessObjectObserver observer)
	{
		List<UnifiedBusinessObjectObserverDelegate> list = delegates.get(cPtr);
		if (list == null)
		{
			return;
		}
		for (Iterator<UnifiedBusinessObjectObserverDelegate> it = list.iterator(); it.hasNext();)
		{
			if (it.next().getObserver() == observer)
			{
				it.remove();
				break;
			}
		}
		if (list.isEmpty())
		{
			delegates.remove(cPtr);
		}
	}
}
