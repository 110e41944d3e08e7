package app.feature.core.module.ui.picker.pager;

import app.ui.page.api.Page;

/** What a picker page tells its pager: a page's state changed, a page shows, the pages were reset. */
public interface Sticker {
    void onPageStateChanged(Page page, int state);

    void onPageShown(Page page);

    void onPageReset();
}
