package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.cache.broadcast.AssetHelper;
import valrirel.CaptureLayout;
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

    /** Saves the result picture as is and with its watermark; the two paths, in that order. */
    public final List<String> applyWatermark(Context context, Bitmap bitmap, Bitmap watermarked) {
        return AppSettings.INSTANCE.collectResultPaths(context, bitmap, watermarked);
    }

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

    /**
     * The result container is drawn into one picture without the watermark view, which then shows
     * as asked; the picture is saved as is and with the watermark, and the callback gets the paths
     * on the main thread.
     */
    public final void startWatermarkAsync(CaptureLayout container, ImageView waterMark, boolean enabled,
                                          Function1<? super List<String>, Unit> callback) {
        if (waterMark != null) {
            waterMark.setVisibility(View.GONE);
        }
        Bitmap picture = container == null ? null : container.getBitmap();
        if (waterMark != null) {
            waterMark.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        AppSettings.INSTANCE.applyWatermarkAsync(picture, enabled, callback);
    }

    /** Saves the bitmap as is and with the watermark; the callback gets the paths on the main thread. */
    public static void applyWatermark(Bitmap bitmap, boolean enabled, Function1<? super List<String>, Unit> callback) {
        AppSettings.INSTANCE.applyWatermarkAsync(bitmap, enabled, callback);
    }

    /** As applyWatermark, for a picture stored at path. */
    public static void startWatermarkAsync(Context context, String path, boolean enabled,
                                           Function1<? super List<String>, Unit> callback) {
        applyWatermark(android.graphics.BitmapFactory.decodeFile(path), enabled, callback);
    }
}
