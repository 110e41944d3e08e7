/*
 * A Glide bitmap transformation with a pixel radius fixed at construction; equals, hashCode and
 * the disk cache key all derive from that radius, so Glide reuses a result only for the same
 * radius.
 */
package app.album.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds a loaded picture's corners by the given radius in dp.
 */
public final class RoundedCornersTransformation extends BitmapTransformation {
    public final int radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        // The dp value becomes pixels once, for example 8 dp at density 2.75 is round(22.0) = 22
        // px.
        radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are unused: only the corners are rounded, with no resize.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return RoundedCornersTransformation.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Class name plus radius, matching equals, so different radii never share a cached bitmap.
        messageDigest.update((RoundedCornersTransformation.class.getName() + radius).getBytes(CHARSET));
    }
}
