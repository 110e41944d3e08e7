/*
 * Raw-typed cache listener that also receives a ready, non-null TextPair.
 */
package app.ads.listeners;

import androidx.annotation.NonNull;

import app.ads.core.TextPair;
import ad.event.AdCacheListener;

public interface DownloadManager2 extends AdCacheListener {
    void onPairReady(@NonNull TextPair pair);
}
