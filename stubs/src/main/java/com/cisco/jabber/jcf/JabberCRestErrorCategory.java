/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's categories of the errors the call server reports. Codes
 * follow declaration order from 0.
 */
public enum JabberCRestErrorCategory {
    UNKNOWN_ERROR,
    HTTP_ERROR,
    NET_ERROR,
    SIP_ERROR,
    SIP_ENDPOINT_BUSY,
    MEDIAGATEWAY_ALLOCATION_FAILED,
    MEDIAGATEWAY_ICE_FAILED,
    LINK_NOT_FOUND_ERROR,
    LINK_DISABLED_ERROR,
    LINK_NOT_VALID_YET_ERROR,
    LINK_EXPIRED_ERROR,
    INVALID_SIP_URI,
    BLANK_SIP_URI,
    MEDIAGATEWAY_UNDEFINED,
    ROAP_EXCEPTION,
    BLANK_SDP,
    SIP_CONFIGURATION_ERROR,
    INVALID_CALL_STATE,
    TURN_CRED_ACQUIRE_FAILED,
    INVALID_API_VERSION_ERROR,
    UNSUPPORTED_API_VERSION_ERROR;

    public long getCValue() {
        return ordinal();
    }
}
