package com.cisco.jabber.jcf;

/**
 * An address and the ServerType of the server there. No code here calls its members yet.
 */
public interface ServerAddress extends UnifiedBusinessObject
{
}
