/*
 * Callback through which a color list reports the color the user tapped.
 */
package app.font.color;

import androidx.annotation.ColorInt;

public interface ColorSelectListener {
    void onColorSelected(@ColorInt int color);
}
