package app.studio.core.feature.cutout.edit;

/**
 * Opens the picker a custom watermark is changed with: the image picker for one made from a
 * picture, the text picker otherwise. The screen that can show the pickers sets the listener.
 */
public class StickerPicker {
    public static final StickerPicker shared = new StickerPicker();

    public interface Listener {
        void onPickImage(String path);

        void onPickText();
    }

    public Listener listener;

    public void showImage(String path) {
        if (listener != null) {
            listener.onPickImage(path);
        }
    }

    public void showText() {
        if (listener != null) {
            listener.onPickText();
        }
    }
}
