package app.filter.camera.ui.brush.sticker;

import app.drawing.layers.Layer;

/**
 * A sticker layer that only scales; the canvas lets its handles drag while editing is locked.
 */
public abstract class ScaleSticker extends Layer {
}
