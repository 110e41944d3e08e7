package app.ui.common.home.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/**
 * The home template feed page as its presenter sees it: load states, the list and its footer.
 */
public interface ImageLoader3 extends ViewHost {
    void onItemsUpdated(List<FeedBean> list);

    void onDataShown();

    void onEmpty();

    void onError(String txt);

    void onLoading();

    /** After a next page: true more to come, false the end, null an error with its message. */
    void onLoadResult(Boolean index, String txt);

    /** After a pull-down: false nothing new; a message is an error. */
    void onRefreshResult(Boolean index, String txt);

    void onListLoaded(List<FeedBean> list, boolean index);

    boolean canRefresh();

    RecyclerView getRecyclerView();

    boolean isVisible();
}
