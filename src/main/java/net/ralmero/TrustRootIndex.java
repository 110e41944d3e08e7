/*
 * Declares a lookup from a certificate to the trusted CA certificate that signed it;
 * BasicTrustRootIndex returns null when none does.
 */
package net.ralmero;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
  X509Certificate findTrustRoot(X509Certificate cert);
}
