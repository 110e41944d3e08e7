package app.cache.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ad images into image views with Glide, and cancels those loads. Nothing is loaded for an
 * empty url, a missing view, or an activity that is already finishing.
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView) || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadInto(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void clear(Context context, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).clear(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
