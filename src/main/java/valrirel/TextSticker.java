package valrirel;

import app.drawing.layers.Layer;

/**
 * A text sticker layer; a tap on the canvas checks its handles before the layer itself.
 */
public abstract class TextSticker extends Layer {
}
