/*
 * Holds integer attribute identifiers as named compile-time constants that other code can
 * reference.
 */
package app.display.hdr.device.attr;

public final class AttrIds {
    public static final int cut_filter_array = 2130903041;

    public static final int fontName = 2130903044;

    public static final int font_txt_color = 2130903045;

    public static final int weather_condition = 2130903058;
}
