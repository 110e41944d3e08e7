package app.cutout.core.editor.panel.edit.config;

import valrirel.StickerEditView3;

/**
 * What the cutout panel's page list (app.cutout.core.editor.panel.menu.BaseAdapter) asks of the page
 * that holds it: whether the sticker helper mode is on, and the editor whose layers it lists.
 */
public interface AppConfig {
    boolean isStickerHelper();

    StickerEditView3 getEditor();
}
