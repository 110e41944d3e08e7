package valrirel;

import app.drawing.layers.Layer;

/**
 * The border drawn around a sticker layer; the canvas scales it with the sticker it frames.
 */
public class BorderSticker {
    public Layer sticker;

    public BorderSticker(Layer sticker) {
        this.sticker = sticker;
    }

    public Layer getSticker() {
        return sticker;
    }
}
