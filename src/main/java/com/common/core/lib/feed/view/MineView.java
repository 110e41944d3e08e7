package com.common.core.lib.feed.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/**
 * The "mine" page as its presenter drives it: the feed list, the result of a load, single items
 * changed or removed.
 */
public interface MineView extends ViewHost {

    /** The loaded items: appended to the list, or (append false) in its place under the header. */
    void updateList(List<FeedBean> list, boolean append);

    /** A load ended: true more to come, false no more, null failed (with its message). */
    void onLoadResult(Boolean result, String message);

    void setRefreshState(boolean success);

    /** type 1: the item at position changed; otherwise it is gone. */
    void onItemChanged(FeedBean item, int position, int type);

    void showMessage(String message, boolean error);

    void refreshData();

    RecyclerView getRecyclerView();

    void onReset();

    default void dismissAds() {
    }

    default String getTitleText() {
        return null;
    }
}
