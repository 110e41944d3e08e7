package app.ui.contract;

import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.ui.lifecycle.BasePage;
import app.ui.page.api.Page;

/** What a page's tool bar tells the edit it drives: load, bind, progress, picks, apply and close. */
public interface PageCursor {
    void close();

    void onLoad();

    void onApply();

    void onBind(AppContext config, BasePage page);

    void onStateChanged(int mode);

    void onProgress(int progress, float alpha, int overlayFlags);

    void onItemClicked(AppContext config, int mode, int itemType);

    void onCursorChanged(int stickerId);

    /** The picker pager's calls: a page's state, a page shown, the drag, its mode and back; hosts without a picker ignore them. */
    default void bindPage(Page page, int mode, int state) {
    }

    default void attachPage(Page page, BasePage pager) {
    }

    default void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    default void initMode(int mode) {
    }

    default void onBack() {
    }
}
