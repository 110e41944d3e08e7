/*
 * Fetches notification images with Glide in two chained steps. The main image is decoded as a
 * bitmap first. When a logo URL is given, or the main image fails, the logo is loaded next, and
 * both results go to the single onResult callback. Either bitmap may arrive null when its load
 * fails.
 */
package app.glide.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoader {

    // Loads the image first, then the logo if one is given, and reports both bitmaps to the callback.
    public static void load(Context context, String imageUrl, String logoUrl, final NotificationHelper callback) {
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {}

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                 // Glide passes the decoded object untyped here, and the asBitmap request is what
                 // makes the cast to Bitmap hold.
                 handleBitmap((Bitmap) resource, transition);
            }

            public void handleBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A null or empty logo URL ends the chain here, so the callback gets a null logo
                // bitmap.
                if(TextUtils.isEmpty(logoUrl)) {
                    callback.onResult(resource, null);
                } else combine(context, resource,logoUrl, callback);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed main image still goes on to the logo load, with a null icon.
                combine(context, null,logoUrl, callback);
            }
        });
    }

    public static void combine(Context context, Bitmap iconBitmap, String logoUrl,final NotificationHelper callback) {
        Glide.with(context).asBitmap().load(logoUrl).into(new CustomTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed logo load still reports, passing whatever icon bitmap came from the
                // first step.
                callback.onResult(iconBitmap, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) { }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                handleBitmap((Bitmap) resource, transition);
            }

            public void handleBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResult(iconBitmap, resource);
            }

        });
    }

    public interface NotificationHelper{
        /**
         * Receives the main image and the logo, and either may be null after a failed load.
         */
        void onResult(Bitmap iconBitmap, Bitmap logoBitmap);
    }

}
