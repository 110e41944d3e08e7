package com.filter.camera.lite.tricks;

import android.content.Context;

import app.cache.broadcast.AssetHelper;
import com.filter.camera.base.ui.StringDecoder;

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

    /**
     * Height of the top space above the full-screen loading view's native ad: a quarter of the
     * screen when no ad shows, so the loading sits lower, else a small margin.
     */
    public int getAdHeight(Context context, boolean noAdShown) {
        return noAdShown ? StringDecoder.screenHeight(context) / 4 : StringDecoder.dpToPx(context, 20.0F);
    }
}
