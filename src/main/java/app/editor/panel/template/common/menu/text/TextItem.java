package app.editor.panel.template.common.menu.text;

import app.core.base.AppConfig;
import app.ui.lifecycle.BasePage;

/**
 * The menu's text entry (id 10004). It has no view of its own: choosing it lets the editor's
 * presenter add text; it keeps the photo's path and the text it starts with.
 */
public class TextItem extends BasePage<AppConfig> {

    public String path;
    public String label;

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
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
