/*
 * View contract that receives a list of AppContext items along with a refresh flag.
 */
package app.ui.main.feed.page.list.holder;

import java.util.List;

import app.display.hdr.base.view.BaseView;

import app.ui.main.feed.data.remote.model.bean.AppContext;

public interface DimenUtils extends BaseView {
    void showItems(List<? extends AppContext> items, boolean refresh);
}
