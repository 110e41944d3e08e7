package app.cutout.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Decodes a picture file off the main thread and hands the bitmap to the page on the main thread;
 * release() drops the pending load.
 */
public final class MusicInfoLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static RequestManager requestManager;
    private static CustomTarget<Bitmap> target;

    public static void load(Activity activity, String path, final Callback callback) {
        release();
        requestManager = Glide.with(activity);
        target = requestManager.asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void release() {
        if (requestManager != null && target != null) {
            requestManager.clear(target);
        }
        requestManager = null;
        target = null;
    }
}
