package com.cisco.jabber.jcf;

import java.util.List;

/**
 * Told of a certificate chain the framework could not validate. The connection waits until the
 * response is answered.
 */
public interface InvalidCertificateCallback extends UnifiedCallback
{
	/**
	 * subjectCertificateData is the server's own certificate and intermediateCACertificateData
	 * the rest of the chain in the order the server sent it. Answer through the response, once.
	 */
	public void OnInvalidCert(String certFingerprint,
	                          String identifierToDisplay,
	                          String certSubjectCN,
	                          String referenceID,
	                          List<InvalidCertReason> invalidReason,
	                          String subjectCertificateData,
	                          List<String> intermediateCACertificateData,
	                          boolean allowUserToAccept,
	                          boolean persistAcceptedDecision,
	                          InvalidCertificateCallbackResponse response);
}
