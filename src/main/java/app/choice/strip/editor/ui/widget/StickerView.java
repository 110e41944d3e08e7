package app.choice.strip.editor.ui.widget;

/** The tool strip's switch for its extra entry. */
public final class StickerView {
    public static boolean showExtra;

    private StickerView() {
    }
}
