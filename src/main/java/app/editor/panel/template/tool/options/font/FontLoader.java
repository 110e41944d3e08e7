package app.editor.panel.template.tool.options.font;

import app.sticker.ui.panel.StickerPanelFragment;

/**
 * The menu's sticker panel entry (ids 10006 and, marked selected, 10016): the sticker panel, whose
 * host is the editor's sticker panel listener. It keeps its kind (the panel's sticker kind, 4), the
 * id of the layer chosen when the menu was filled, and whether it acts on the selection.
 */
public class FontLoader extends StickerPanelFragment {

    public final int kind;
    public int selectedId;
    public boolean selected;

    public FontLoader(int kind) {
        this.kind = kind;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
