package app.photo.edit.core.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen sizes and dp conversion, from the display metrics of the given context. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
