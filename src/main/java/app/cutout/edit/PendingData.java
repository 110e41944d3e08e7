package app.cutout.edit;

import java.util.List;

import app.edit.layer.StickerItem;
import app.photo.edit.ui.history.record.RenderItem;

/** What the cutout background page keeps to put back: the history step and the stickers of it. */
public class PendingData {
    public RenderItem snapshot;
    public List<StickerItem> stickerData;
}
