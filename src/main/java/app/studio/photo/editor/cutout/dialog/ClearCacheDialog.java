package app.studio.photo.editor.cutout.dialog;

import app.sizing.DetailRecord;

/** The dialog the cutout edit page imports a picture through. */
public class ClearCacheDialog {
    /** Told what the dialog did. */
    public interface Callback {
    }

    public DetailRecord record;
    public boolean showing;
    public Callback callback;
    public String path;
    public int source;

    /** Shows the dialog for the record it was opened from. */
    public void show(DetailRecord record) {
        this.record = record;
        showing = true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The picture to import and where it came from (0: a new page). */
    public void setData(String path, int source) {
        this.path = path;
        this.source = source;
    }
}
