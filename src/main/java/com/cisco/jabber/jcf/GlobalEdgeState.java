package com.cisco.jabber.jcf;

/**
 * Whether the edge is needed and which connectivity there is. No code here calls its members yet.
 */
public interface GlobalEdgeState extends UnifiedBusinessObject
{
}
