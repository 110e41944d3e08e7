/*
 * An interface the picker calls to put pictures, given as uri strings, into image views in several
 * forms, and to pause or resume loading for a context.
 */
package app.library.picker.ui.browser;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the picker's pictures into its views (GlideImageLoader holds it).
 */
public interface ImageLoader {

    void resumeRequests(Context context);

    void pauseRequests(Context context);

    /**
     * w and h give the size the picture is resized to.
     */
    void displayResized(Context context, ImageView imageView, String uri, int w, int h);

    void displayImage(Context context, String uri, ImageView imageView);

    void displayThumbnail(Context context, String uri, ImageView imageView);

    void displayRounded(Context context, String uri, ImageView imageView);
}
