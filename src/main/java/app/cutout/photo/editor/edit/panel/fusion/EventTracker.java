package app.cutout.photo.editor.edit.panel.fusion;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import app.cutout.photo.editor.edit.menu.StickerView;

public class EventTracker extends MenuPanel {
    /** The menu that opened the panel. */
    public final StickerView menu;

    public EventTracker(StickerView menu) {
        this.menu = menu;
    }
}
