package app.editor.panel.template.common.menu.text;

import app.calrilia.template.editor.panel.sheet.filter.AppContext;

/**
 * The menu's entry 10004: the editor registers its filter panel listener under that id, so the
 * entry is the filter page; it keeps the photo's path and the label it starts with.
 */
public class TextItem extends AppContext {

    public String path;
    public String label;

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
