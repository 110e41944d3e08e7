package app.cutout.core.feature.page.menu;

import app.cutout.core.core.AppConfig;
import app.cutout.menu.StickerLayerController;

/** The cutout background page's list of layer pages, over its editor and sticker helper. */
public class BaseAdapter {
    public final AppConfig<?> page;
    public final StickerView stickerView;
    public final StickerLayerController stickerHelper;

    public BaseAdapter(AppConfig<?> page, StickerView stickerView, StickerLayerController stickerHelper) {
        this.page = page;
        this.stickerView = stickerView;
        this.stickerHelper = stickerHelper;
    }

    /** The index of the layer page selected last. */
    public int selected = -1;

    public void onSelect(int index) {
        selected = index;
    }
}
