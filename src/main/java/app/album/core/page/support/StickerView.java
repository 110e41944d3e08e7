package app.album.core.page.support;

/**
 * The tip that the album picker shows when it is opened from the camera page's album entry.
 */
public class StickerView {
    public final String page = "camera";
}
