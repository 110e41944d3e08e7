package app.display.hdr.device.sticker;

/** The sticker state a cutout page's template leaves; a page starts a new template with a fresh one. */
public class StickerHelper {
}
