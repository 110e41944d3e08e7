/*
 * Defines the contract for reducing a peer's certificate chain for a hostname. A companion factory
 * asks the current platform object, reached through DimenUtils.platform, to build a cleaner for
 * the given trust manager.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import net.calnovan.binding.DimenUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CertificateChainCleaner {
  public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;

  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    public Companion() {}

      public final CertificateChainCleaner create(X509TrustManager trustManager) {
      Intrinsics.checkNotNullParameter(trustManager, "trustManager");
      return DimenUtils.platform.get().buildCertificateChainCleaner(trustManager);
    }

    /**
     * The static Companion field is created through this marker constructor, which delegates to
     * the no-argument one.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
