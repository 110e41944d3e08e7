package app.cutout.sticker.editor.menu.mask;

import app.ui.page.model.PageState;

/** The mask menu's panel: the page state of the background mask it shows. */
public class StickerPanel {
    public PageState maskState;

    public PageState getMaskState() {
        return maskState;
    }
}
