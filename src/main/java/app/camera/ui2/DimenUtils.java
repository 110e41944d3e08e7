package app.camera.ui2;

/**
 * Final holder of static helpers that accept any Sticker.
 */
public final class DimenUtils {

    public static void setRatio(Sticker view, int ratio) {
        // No adjustment is applied.
    }

    /** Tints the icons of the view, or of every view inside it, with the given colour. */
    public static void tintView(android.view.View view, int color) {
        if (view instanceof android.widget.ImageView) {
            androidx.core.widget.ImageViewCompat.setImageTintList((android.widget.ImageView) view,
                    android.content.res.ColorStateList.valueOf(color));
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintView(group.getChildAt(i), color);
            }
        }
    }
}
