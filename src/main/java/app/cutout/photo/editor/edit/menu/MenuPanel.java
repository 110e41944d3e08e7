package app.cutout.photo.editor.edit.menu;

import app.ui.lifecycle.BasePage;

/** A panel of the cutout editor's menu; it is bound to its entry's state and has no layout of its own. */
public abstract class MenuPanel extends BasePage<Object> {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
