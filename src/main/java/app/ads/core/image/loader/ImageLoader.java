package app.ads.core.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an ad's picture into its view, and releases it again.
 */
public final class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        if (view == null) return;
        Glide.with(context).load(url).into(view);
    }

    public static void clear(Context context, ImageView view) {
        if (view == null) return;
        Glide.with(context).clear(view);
    }
}
