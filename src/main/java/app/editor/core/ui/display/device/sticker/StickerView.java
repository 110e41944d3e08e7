package app.editor.core.ui.display.device.sticker;

/** Keys of the built-in stickers the view draws by renderer type. */
public final class StickerView {

    private StickerView() {
    }

    /** The resource key of a built-in sticker of the given renderer type. */
    public static String keyFor(int type) {
        return String.valueOf(type);
    }
}
