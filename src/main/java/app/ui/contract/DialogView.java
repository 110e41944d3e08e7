/*
 * Page contract for a dialog view, shown through onShow or showDialog, whose PageState is read and
 * replaced through the getter and setter.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.page.model.PageState;
import app.template.list.IllegalStateFailure;

public interface DialogView extends Page {
    void onShow();
    void showDialog(IllegalStateFailure settings);
    PageState getPageState();
    void setState(PageState state);
}
