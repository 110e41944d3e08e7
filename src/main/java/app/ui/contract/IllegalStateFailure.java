/*
 * Page contract for a filter item: it sets a Filter and progress, checks an UnlockInfo, and shows
 * a page with progress, source and callback.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.lifecycle.BasePage;
import app.editor.adjust.UnlockInfo;
import app.cartoon.filter.download.Filter;
import app.edit.layer.FilterItem;

public interface IllegalStateFailure extends Page {

    void onShow();

    boolean checkUnlock(UnlockInfo unlockInfo);

    /**
     * The BasePage argument serves as the callback for the shown page.
     */
    void showPage(int processedProgress, String source, BasePage callback);

    void setFilter(Filter filter);

    void setProgress(int i);

    void dismiss();

    FilterItem getItem();

    void reset();
}
