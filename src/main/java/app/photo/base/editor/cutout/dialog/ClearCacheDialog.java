package app.photo.base.editor.cutout.dialog;

import android.content.Context;

/** The bottom bar of the cutout editor. */
public final class ClearCacheDialog {
    private ClearCacheDialog() {
    }

    /** The bar's height: a fifth of the screen. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / 5;
    }
}
