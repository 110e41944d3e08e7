package app.common.base.module.edit.selector.ui.adapter;

import app.common.base.module.material.model.template.entity.Template;

/** Told which template the user picked in the template selector. */
public interface OnTemplateHandleListener {
    void onTemplateSelected(Template template);
}
