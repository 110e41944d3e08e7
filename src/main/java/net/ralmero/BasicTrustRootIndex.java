/*
 * Indexes CA certificates by subject name, so a certificate's issuer is found by looking up its
 * issuer name and then testing each candidate's public key against its signature. The constructor
 * fills the map once; lookups only read it.
 */
package net.ralmero;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class BasicTrustRootIndex implements TrustRootIndex {
  /**
   * CAs sharing a subject go into one insertion-ordered set, so equal certificates collapse into
   * one entry; no arguments gives an empty index.
   */
  public BasicTrustRootIndex(X509Certificate... caCerts) {
    Intrinsics.checkNotNullParameter(caCerts, "caCerts");
    Map map = (Map) new LinkedHashMap();
    for (X509Certificate caCert : caCerts) {
        X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
        Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
        Object object = map.get(subjectX500Principal);
        // A subject's set is created on its first certificate.
        if (object == null) {
            object = new LinkedHashSet();
            map.put(subjectX500Principal, object);
        }
        ((Set) object).add(caCert);
    }
    this.trustedCerts = map;
  }
  public final Map<X500Principal, Set<X509Certificate>> trustedCerts;

  @Override
  public boolean equals(Object other) {
    // Map and set equality ignore order, so indexes built from the same certificates in any order
    // are equal.
    return other == this || (other instanceof BasicTrustRootIndex && Intrinsics.areEqual(((BasicTrustRootIndex)other).trustedCerts, this.trustedCerts));
  }

  @Override
  public int hashCode() { return this.trustedCerts.hashCode(); }

  @Override
  public X509Certificate findTrustRoot(X509Certificate cert) {
    Intrinsics.checkNotNullParameter(cert, "cert");
    // The certificate's issuer name is the key, matched against CA subject names.
    X500Principal subject = cert.getIssuerX500Principal();
    Set<X509Certificate> issuerCerts = this.trustedCerts.get(subject);
    if (issuerCerts == null) {
      return null;
    }
    // Returns the first CA whose public key verifies the certificate's signature.
    Iterator<X509Certificate> iterator = issuerCerts.iterator();
    while (iterator.hasNext()) {
      Object object = iterator.next();
      X509Certificate it = (X509Certificate)object;
      boolean verified;
      try {
        cert.verify(it.getPublicKey());
        verified = true;
      }
      catch (Exception exception) {
        // Any exception from verify counts as a mismatch, so the loop moves on to the next
        // candidate.
        verified = false;
      }
      if (verified) {
        return (X509Certificate) object;
      }
    }
    // Reached when no candidate's key verifies the signature.
    return null;
  }
}
