/*
 * Listener that receives a non-null TextPair once loading finishes, on top of the cache callbacks
 * inherited through AdError2.
 */
package app.ads.listeners;

import androidx.annotation.NonNull;

import app.ads.core.TextPair;

public interface ActivityHolder extends AdError2 {
    void onLoaded(@NonNull TextPair response);

}
