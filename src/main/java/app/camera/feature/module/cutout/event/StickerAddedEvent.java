package app.camera.feature.module.cutout.event;

import app.camera.feature.module.cutout.edit.Sticker;

/** Posted when a sticker from the sticker list joins the canvas. */
public class StickerAddedEvent {
    public final Sticker sticker;

    public StickerAddedEvent(Sticker sticker) {
        this.sticker = sticker;
    }
}
