package app.photo.base.ui.edit.cutout;

import app.photo.base.ui.template.list.data.model.AppContext;

/** Told when a template page is picked. */
public interface TemplateListener {
    void onSelected(AppContext item);
}
