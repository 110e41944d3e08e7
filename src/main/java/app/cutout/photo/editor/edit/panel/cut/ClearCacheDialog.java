package app.cutout.photo.editor.edit.panel.cut;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import app.cutout.photo.editor.edit.menu.StickerView;

public class ClearCacheDialog extends MenuPanel {
    /** The menu that opened the panel. */
    public final StickerView menu;

    public ClearCacheDialog(StickerView menu) {
        this.menu = menu;
    }
}
