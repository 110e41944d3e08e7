package app.camera.editor.feature.cutout.core;

import app.cutout.dialog.CropArea;
import app.sizing.DetailRecord;

/** The crop page of a cutout sticker on the cutout background page: where it was opened from, and the area and mode it shows. */
public class ClearCacheDialog {
    public DetailRecord record;
    public Object callback;
    public CropArea area;
    public int mode;

    public void setRecord(DetailRecord record) {
        this.record = record;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void showWith(CropArea area, int mode) {
        this.area = area;
        this.mode = mode;
    }
}
