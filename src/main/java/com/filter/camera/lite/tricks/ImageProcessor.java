package com.filter.camera.lite.tricks;

import app.cache.broadcast.AssetHelper;

/**
 * The preview images of the face effects ("female_young", "magic_cartoon", "original_url" …): their
 * URLs come with the app's cloud settings. One shared instance, reachable under the names its
 * callers use.
 */
public final class ImageProcessor {
    public static final ImageProcessor INSTANCE = new ImageProcessor();
    public static final ImageProcessor Companion = INSTANCE;
    public static final ImageProcessor settings = INSTANCE;

    private ImageProcessor() {
    }

    /** The URL of the preview image under key, or "" when the settings have none. */
    public String getResourceUrl(String key) {
        return AssetHelper.getString2(key, "");
    }

    public String getValue(String key) {
        return getResourceUrl(key);
    }

    public String get(String key) {
        return getResourceUrl(key);
    }
}
