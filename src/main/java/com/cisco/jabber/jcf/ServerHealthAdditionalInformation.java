package com.cisco.jabber.jcf;

/**
 * A name and value pair added to a ServerHealthInformation. No code here calls its members yet.
 */
public interface ServerHealthAdditionalInformation extends UnifiedBusinessObject
{
}
