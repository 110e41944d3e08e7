package app.studio.core.feature.cutout.edit;

import android.graphics.Bitmap;

/** What the page saved last: the picture (or its fallback) and the mask key or template it came from. */
public class SaveInfo {
    public Bitmap bitmap;
    public Bitmap fallbackBitmap;
    public String maskKey;
    public String templateId;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getFallbackBitmap() {
        return fallbackBitmap;
    }
}
