package app.camera.feature.module.cutout.support;

import android.content.Context;
import android.graphics.Bitmap;

import valrirel.StickerEditView;

public class BlurUtils {
    /** A blurred copy of the bitmap with the given radius. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return StickerEditView.blur(bitmap, radius);
    }
}
