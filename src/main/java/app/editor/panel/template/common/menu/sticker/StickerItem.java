package app.editor.panel.template.common.menu.sticker;

import app.studio.template.editor.panel.tool.dialog.AppContext;

/**
 * The menu's entry 10003: the editor registers its text panel listener under that id, so the
 * entry is the text panel page (close, apply, add a text).
 */
public class StickerItem extends AppContext {
}
