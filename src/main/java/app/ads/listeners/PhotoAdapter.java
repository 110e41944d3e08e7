/*
 * NativeAdWrapper cache listener that also takes a non-null ready TextPair.
 */
package app.ads.listeners;

import androidx.annotation.NonNull;

import app.ads.core.TextPair;

public interface PhotoAdapter extends AdResponse {
    void onPairReady(@NonNull TextPair pair);
}
