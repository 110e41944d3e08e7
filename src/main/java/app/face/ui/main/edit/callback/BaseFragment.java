/*
 * Page callbacks for a filter list: show, refresh and cancel, plus item clicks and changes that
 * pass the Filter with its position.
 */
package app.face.ui.main.edit.callback;

import app.cartoon.filter.download.Filter;
import app.ui.page.Page;

public interface BaseFragment extends Page {


    void onShow();

    void onItemClick(Filter lensBean, int pos);

    void onRefresh();

    void onCancel();

    void onItemChanged(Filter filter, int pos);
}
