/*
 * Hook base class whose defaults change nothing: the two result methods hand back the value they
 * receive and the three lifecycle methods are empty, so a subclass overrides only the steps it
 * needs.
 */
package ads.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.event.AdCacheItem;
import ad.event.AdCacheListener;
import app.ads.listeners.AdEventListener;

public abstract class BaseAdapter {

    /**
     * Callers must use the returned listener, which an override may replace or set to null.
     */
    @CheckResult
    public @Nullable
    AdEventListener onError(@NonNull AdCacheItem layer, AdEventListener previous, @Nullable String adSource) {
        return previous;
    }

    @CheckResult
    public @Nullable
    AdCacheListener<?> transformResult(@NonNull AdCacheItem layer, @Nullable AdCacheListener<?> result, @Nullable String adSource) {
        return result;
    }

    public void onAttach(@NonNull AdCacheItem layer) {

    }

    public void onDetach(@NonNull AdCacheItem layer, @Nullable String adSource) {

    }

    public void onResume(@NonNull AdCacheItem layer, @Nullable String adSource) {

    }
}
