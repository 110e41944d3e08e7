/*
 * Produces tinted drawables from resources. Normally DrawableCompat applies the tint; the bitmap
 * path instead recolours every pixel with a colour matrix.
 */
package app.camera.order;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId, int color) {
        Resources resources = context.getResources();
        // Only when this lookup yields null does the method decode the resource as a bitmap and
        // recolour its pixels.
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable == null) {
            drawable = new BitmapDrawable(resources, createTintedBitmap(context, resId, color));
        } else {
            drawable = tintDrawable(drawable, color);
        }
        return drawable;
    }

    public static Bitmap tintBitmap(Context context, Bitmap bitmap, int color) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Each output pixel takes the tint's RGB as fixed offsets and drops the source colour. Its
        // alpha is the source alpha scaled by tint alpha over 255, so a tint with alpha 128 turns
        // an opaque pixel into alpha 128 and only the shape survives.
        colorMatrix.set(new float[]{0, 0, 0, 0, Color.red(color), 0, 0, 0, 0, Color.green(color), 0, 0, 0, 0, Color.blue(color), 0, 0, 0, Color.alpha(color) / 255f, 0});
        // The result is drawn into a fresh bitmap of the same size and config, leaving the input
        // bitmap unchanged.
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(tintedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return tintedBitmap;
    }

    public static Bitmap createTintedBitmap(Context context, @DrawableRes int resId, int color) {
        return tintBitmap(context, BitmapFactory.decodeResource(context.getResources(), resId), color);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        Drawable mutate = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(mutate, color);
        return mutate;
    }
}
