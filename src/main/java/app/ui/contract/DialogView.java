package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.page.model.PageState;
import app.template.list.IllegalStateFailure;
import app.common.base.module.material.model.template.entity.Template;

/**
 * Repeats PageView's state accessors but does not extend PageView.
 */
public interface DialogView extends Page {
    void onShow();
    void showDialog(IllegalStateFailure settings);
    PageState getPageState();
    void setState(PageState state);

    /** Applies the page's choice and closes it. */
    void confirm();

    /** A template was picked in the page's selector. */
    void onTemplateSelected(Template template);

    /** The template the page starts from. */
    Template getCurrentTemplate();
}
