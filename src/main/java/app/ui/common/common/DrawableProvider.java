package app.ui.common.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The picture shown where an image is not there (yet): a plain light grey.
 */
public final class DrawableProvider {

    private DrawableProvider() {
    }

    public static Drawable getPlaceholder() {
        return new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE));
    }
}
