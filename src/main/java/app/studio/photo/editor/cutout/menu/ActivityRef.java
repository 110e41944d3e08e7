package app.studio.photo.editor.cutout.menu;

import java.util.ArrayList;
import java.util.List;

import app.studio.photo.editor.cutout.model.RenderHandle;
import app.studio.photo.editor.cutout.model.SnapshotItem;

/** The screen the cutout edit page draws for: its renderer and the items placed on it. */
public class ActivityRef {
    public RenderHandle renderer;
    public final List<SnapshotItem> items = new ArrayList<>();

    public void setRenderer(RenderHandle renderer) {
        this.renderer = renderer;
    }

    public void addItem(SnapshotItem item) {
        items.add(item);
    }
}
