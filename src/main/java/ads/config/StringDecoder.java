/*
 * Base callbacks for an AdCacheItem's lifecycle. The shown, load, closed, failed and clicked hooks
 * do nothing by default. The two result hooks return the listener they are given, so a subclass
 * may replace it or set it to null.
 */
package ads.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.event.AdCacheItem;
import ad.event.AdCacheListener;
import app.ads.listeners.AdEventListener2;

public abstract class StringDecoder {

    public void onShown(@NonNull AdCacheItem sticker, @Nullable String adSource) {

    }

    @CheckResult
    public @Nullable
    AdCacheListener<?> onErrorResult(@NonNull AdCacheItem sticker, @Nullable AdCacheListener<?> listener, @Nullable String adSource) {
        return listener;
    }

    @CheckResult
    public @Nullable
    AdEventListener2 onEventResult(@NonNull AdCacheItem sticker, @Nullable AdEventListener2 listener, @Nullable String adSource) {
        return listener;
    }

    /**
     * isSuccess reports whether the load succeeded; requestInfo may be null.
     */
    public void onLoad(@NonNull AdCacheItem sticker, @Nullable DimenUtils requestInfo, boolean isSuccess) {
    }

    public void onClosed(@NonNull AdCacheItem sticker, @Nullable String adSource) {

    }

    public void onFailed(@NonNull AdCacheItem sticker, @Nullable String adSource) {

    }

    public void onClicked(@NonNull AdCacheItem sticker, @Nullable String adSource) {

    }

}
