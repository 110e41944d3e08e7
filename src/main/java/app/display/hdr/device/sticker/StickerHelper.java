package app.display.hdr.device.sticker;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layers.LayerGroup;

/** The stickers a cutout page's template put on the picture; a page starts a new template with a fresh one. */
public class StickerHelper {
    public final List<LayerGroup> stickers = new ArrayList<>();
}
