package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.page.model.PageState;
import app.core.state.ViewState;
import app.camera.effects.BlurParams;

public interface ReaderPresenter extends Page {
    void onShow();

    void onConfirm();

    /** A seek bar drag starts, and ends. */
    void onSeekStart();

    void onSeekEnd();

    /** The state of the page the panel works on (its id names the tool). */
    PageState getPageState();
    /**
     * These three setters all take a plain int, so types cannot tell them apart.
     */
    void setOffset(int i);
    void scrollToPage(int value);
    void setPageIndex(int i);
    BlurParams getBlurParams();
    void retry();
    void refresh();
    ViewState getState();
}
