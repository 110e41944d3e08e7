package app.ui.contract;

import app.ui.page.api.Page;

/**
 * The narrowest Page contract here: onShow and confirm beyond Page.
 */
public interface SimpleView extends Page {
    void onShow();

    void confirm();
}
