package app.base.camera.camera.camera.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * View helpers of the camera menus.
 */
public final class BaseFragment {

    private BaseFragment() {
    }

    /** Tints the menu icon with the given colour. */
    public static void applyStyle(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
