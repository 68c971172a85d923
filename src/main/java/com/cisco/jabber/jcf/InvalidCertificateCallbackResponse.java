package com.cisco.jabber.jcf;

import java.util.List;

/**
 * The answer to one InvalidCertificateCallback.OnInvalidCert. Only the first answer counts; both
 * methods return whether theirs did.
 */
public interface InvalidCertificateCallbackResponse extends UnifiedBusinessObject
{
	/**
	 * With AcceptInvalidCertOption.ACCEPT_FOR_SESSION the certificate is also accepted later in
	 * the session, until the handler's cache is cleared.
	 */
	public boolean AcceptInvalidCert(List<AcceptInvalidCertOption> options);
	public boolean RejectInvalidCert();
}
