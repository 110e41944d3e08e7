package app.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layers.LayerGroup;

/** The cutout stickers the page last applied a result over. */
public final class StickerHelper {
    public static List<LayerGroup> stickers = new ArrayList<>();

    private StickerHelper() {
    }

    public static int count() {
        return stickers.size();
    }
}
