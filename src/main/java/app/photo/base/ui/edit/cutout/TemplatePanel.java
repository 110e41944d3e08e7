package app.photo.base.ui.edit.cutout;

import app.photo.base.ui.template.list.data.model.AppContext;

/** The panel of the template page shown on the canvas. */
public class TemplatePanel {
    public AppContext page;
    public boolean visible;

    public void bindPage(AppContext page) {
        this.page = page;
    }

    public void show() {
        visible = true;
    }
}
