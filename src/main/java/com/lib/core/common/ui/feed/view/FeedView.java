package com.lib.core.common.ui.feed.view;

import java.util.List;

import app.ui.loading.ViewHost;
import com.lib.core.common.data.model.template.feed.Item;

/** A template feed page as its presenter sees it. */
public interface FeedView extends ViewHost, RecyclerViewInit {
    void clearError();

    /** The rows to show; appended is true when a next page was added to them. */
    void setData(List<Item> items, boolean appended);

    /** The first load failed with this message. */
    void showErrorMessage(String message);
}
