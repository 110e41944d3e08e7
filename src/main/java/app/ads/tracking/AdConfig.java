package app.ads.tracking;

import androidx.annotation.Nullable;

import app.ads.sdk.style.AdType;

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
