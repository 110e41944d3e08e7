package app.core.render.model.data.sticker;

/**
 * A sticker's stored placement that the edit pages apply to a layer of the canvas.
 */
public class StickerModel {
}
