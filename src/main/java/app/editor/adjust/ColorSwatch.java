/*
 * Holds a color value and a filter in public mutable fields that only the constructor sets.
 */
package app.editor.adjust;

import androidx.annotation.ColorInt;

import app.cartoon.filter.download.Filter;

public class ColorSwatch {
    public int color;
    public Filter filter;

    public ColorSwatch(int color, Filter filter, @ColorInt int title) {
        this.color = color;
        this.filter = filter;
    }
}
