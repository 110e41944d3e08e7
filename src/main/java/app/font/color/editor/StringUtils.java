package app.font.color.editor;

import app.model.parcel.StreamSpec;

/**
 * Hands the text editor's result back to the screen that opened it: the result Intent carries only
 * is_new, the text spec and the chosen font stay here until the caller reads them.
 */
public final class StringUtils {

    public static StreamSpec savedSpec;
    public static int savedFontIndex;

    private StringUtils() {
    }

    public static void saveSpec(StreamSpec spec) {
        savedSpec = spec;
    }

    public static void saveFontIndex(int fontIndex) {
        savedFontIndex = fontIndex;
    }
}
