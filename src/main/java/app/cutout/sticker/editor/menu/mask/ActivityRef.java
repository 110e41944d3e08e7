package app.cutout.sticker.editor.menu.mask;

import app.cutout.menu.NavigationHistory;
import app.photo.edit.ui.history.record.RenderItem;

/** The screen the mask menu records its steps for: its edit history. */
public class ActivityRef {
    public final NavigationHistory history;

    public ActivityRef(NavigationHistory history) {
        this.history = history;
    }

    public void addHistory(RenderItem step) {
        history.push(step);
    }
}
