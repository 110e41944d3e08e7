/*
 * Takes the raw AdCacheListener callbacks and adds a loaded callback that receives a non-null
 * TextPair.
 */
package app.ads.listeners;

import androidx.annotation.NonNull;

import ad.event.AdCacheListener;
import app.ads.core.TextPair;

public interface DrmSession extends AdCacheListener {
    void onLoaded(@NonNull TextPair response);

}
