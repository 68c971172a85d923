package com.cisco.jabber.jcf;

/**
 * Tells registered callbacks when the MRA policy changes. No code here calls its members yet.
 */
public interface MRAPolicyHandler extends UnifiedBusinessObject
{
}
