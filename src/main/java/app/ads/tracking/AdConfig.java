/*
 * Exposes the settings for an ad request: timeout, count, retries, expiry, caching, deep-link
 * support, ad type and an optional placement.
 */
package app.ads.tracking;

import androidx.annotation.Nullable;

import sdk.core.flow.type.AdType;

public interface AdConfig {
  long getTimeoutMillis();

  int getAdCount();

  boolean isSupportDeepLink();

  boolean isEnabled();

  long getExpiryMillis();

  AdType getAdType();

  int getRetryCount();

  boolean isCacheable();

  @Nullable
  String getPlacement();
}
