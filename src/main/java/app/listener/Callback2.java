/*
 * Callback contract for show and hide events and for changes to a PageTitle.
 */
package app.listener;

import app.page.model.PageTitle;

public interface Callback2 {

    void onShow();

    void onTitleChanged(PageTitle title);

    void onHide();
}
