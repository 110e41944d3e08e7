package app.camera.base.feature.cutout.menu;

import app.cutout.menu.NavigationHistory;
import app.cutout.menu.StickerLayerController;
import valrirel.StickerEditView3;

/** Joins the cutout background page's editor, its layer helper and its history. */
public class StickerManager {
    public StickerEditView3 editView;
    public StickerLayerController stickerHelper;
    public NavigationHistory history;

    public void attach(StickerEditView3 editView, StickerLayerController stickerHelper, NavigationHistory history) {
        this.editView = editView;
        this.stickerHelper = stickerHelper;
        this.history = history;
    }
}
