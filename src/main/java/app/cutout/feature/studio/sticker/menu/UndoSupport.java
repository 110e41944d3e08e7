package app.cutout.feature.studio.sticker.menu;

import app.cutout.core.editor.panel.menu.ListUtils;

/**
 * Readies the bitmap cache that the undo history's snapshots are kept in; ActivityRef.clear()
 * resets it.
 */
public class UndoSupport {
    public static void init() {
        ListUtils.getInstance();
    }
}
