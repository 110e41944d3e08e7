package app.ui.contract;

import app.common.base.module.material.model.template.entity.Template;
import app.ui.page.api.Page;
import app.ui.page.model.PageState;

public interface PageView extends Page {
    void onShow();
    /**
     * Also declared by Page, so the override keeps one hide method.
     */
    @Override
    void onHide();
    void onRefresh();
    PageState getPageState();
    void setState(PageState state);
    
    boolean isReady();

    /** The template the page edits now, or null. */
    Template getEditRenderer();

    boolean isSimplePlay();

    /** The user picked this template in the page's selector. */
    void select(Template template);

    void onSave();

    void onAddPortrait();
}
