package app.cutout.editor.sticker.data.model.mask.state;

/** The style a sticker had when it was first placed, kept by sticker id. */
public class StickerStyle {
}
