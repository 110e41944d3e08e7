package app.sdk.core.callback;

import com.google.common.base.Optional;

import ad.base.AdCallback;

/**
 * Holds the app's download/install callback for the ad sources.
 */
public class AdLoaderFactory {
    public static final AdLoaderFactory INSTANCE = new AdLoaderFactory();

    public volatile AdCallback callback;

    public static AdLoaderFactory getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public Optional<AdCallback> getCallback() {
        return Optional.fromNullable(callback);
    }
}
