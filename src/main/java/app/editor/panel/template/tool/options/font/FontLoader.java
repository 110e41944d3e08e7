package app.editor.panel.template.tool.options.font;

import app.core.base.AppConfig;
import app.ui.lifecycle.BasePage;

/**
 * The menu's replace entry (ids 10006 and, marked selected, 10016). It has no view of its own:
 * choosing it lets the editor's presenter replace the layer; it keeps its kind, the id of the layer
 * chosen when the menu was filled, and whether it acts on the selection.
 */
public class FontLoader extends BasePage<AppConfig> {

    public final int kind;
    public int selectedId;
    public boolean selected;

    public FontLoader(int kind) {
        this.kind = kind;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewInflated() {
    }

    @Override
    public void onDetach() {
    }
}
