/*
 * Static checks on an ImageView: whether a scale type is accepted and whether a drawable is set.
 */
package app.filter.camera.ui.gesture;

import android.widget.ImageView;

public class ImageViewHelper {

    public static boolean isSupportedScaleType(final ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }

        // MATRIX throws rather than returning false; every other non-null type returns true.
        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException("Matrix scale type is not supported");
        }

        return true;
    }

    public static boolean hasDrawable(final ImageView imageView) {
        return imageView.getDrawable() != null;
    }

}
