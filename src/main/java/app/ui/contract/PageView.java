package app.ui.contract;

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
}
