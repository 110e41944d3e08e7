package sdk.core.flow.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import sdk.core.flow.ad.AdInstance;

/**
 * Result of one AdInstance load: exactly one of onAdLoaded or onAdFailed.
 */
public interface AdLoadCallback {
    void onAdLoaded(@NonNull AdInstance ad, boolean fromCache);

    void onAdFailed(@NonNull TextPair error, @Nullable ContentItem reason);

    /** The placement's config as the load used it; null when none was found. */
    void onContentReady(@Nullable ContentItem item);
}
