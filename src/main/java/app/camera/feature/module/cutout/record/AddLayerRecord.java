package app.camera.feature.module.cutout.record;

import app.camera.feature.module.cutout.edit.Sticker;
import app.camera.feature.module.cutout.support.EditHistory;

/** History entry: a layer was added with the given panel key and action. */
public class AddLayerRecord {
    public final Sticker sticker;
    public final String key;
    public final int action;

    public AddLayerRecord(Sticker sticker, String key, int action) {
        this.sticker = sticker;
        this.key = key;
        this.action = action;
    }

    public static AddLayerRecord create(EditHistory history, Sticker sticker, String key, int action) {
        return new AddLayerRecord(sticker, key, action);
    }
}
