package app.studio.core.core;

/** Whether the studio's sticker engine is ready. */
public class StickerHelper {
    public static final StickerHelper instance = new StickerHelper();

    public volatile boolean ok;

    public boolean isOk() {
        return ok;
    }
}
