package app.studio.photo.editor.cutout.menu;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.studio.photo.editor.cutout.edit.PageStore;
import app.studio.photo.editor.cutout.edit.Sticker;
import app.studio.photo.editor.cutout.model.SnapshotItem;

/** Places a template's scene items on the cutout edit page. */
public class SceneHelper {
    /** Told of each scene item placed. */
    public interface Listener {
        void onItemPlaced(SnapshotItem item);
    }

    public final List<SnapshotItem> items = new ArrayList<>();
    public final List<Sticker> layers = new ArrayList<>();
    public boolean animate;

    /** Binds the template's page and places the template itself. */
    public void applyTemplate(SnapshotItem template, boolean animate, PageStore store, Listener listener) {
        this.animate = animate;
        store.bind(template.page);
        addItem(template, listener);
    }

    public void addItem(SnapshotItem item, Listener listener) {
        items.add(item);
        if (listener != null) {
            listener.onItemPlaced(item);
        }
    }

    /** Makes the item's layer from the picture. */
    public void create(SnapshotItem item, Bitmap bitmap, boolean animate) {
        this.animate = animate;
        Sticker layer = new Sticker(item.source == null ? null : item.source.getText(), bitmap);
        layer.setIndex(item.index);
        layers.add(layer);
        items.add(item);
    }
}
