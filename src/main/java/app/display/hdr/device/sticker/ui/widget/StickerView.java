package app.display.hdr.device.sticker.ui.widget;

/** Whether the watermark was removed for the current result; it stays until removed. */
public final class StickerView {
    private StickerView() {
    }

    public static final class Companion {
        public static boolean watermarkRemoved;

        private Companion() {
        }

        public static boolean isWatermarkRemoved() {
            return watermarkRemoved;
        }
    }
}
