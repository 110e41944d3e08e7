package app.editor.photo.drawing.data.sticker.model;

/**
 * Whether the stickers on the photo can be handled: one state for the whole editor. A sticker
 * layer counts as locked while it is off.
 */
public class StickerView {
    public static final StickerView STATE = new StickerView();

    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
