package com.bramerel.edit.free.vip.presenter;

import app.mvp.impl.BasePresenter;
import app.billing.vip.callback.BaseCallback;

public class EventTracker extends BasePresenter implements BaseCallback {

    // Page number of the order list: reset on refresh, advanced on load more.
    public int attemptCount = 1;

    @Override
    public void refresh() {
        loadOrderList(false);
    }

    @Override
    public void loadMore() {
        loadOrderList(true);
    }

    public final void loadOrderList(boolean isLoadMore) {
        launch(new DismissHandler(isLoadMore, this, null));
    }

}
