package com.bramerel.edit.free.vip.presenter;

import app.mvp.impl.BasePresenter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class EventTracker extends BasePresenter {

    // Page number of the order list: reset on refresh, advanced on load more.
    public int attemptCount = 1;

    public void loadData() {
        loadOrderList(false);
    }

    public void loadMore() {
        loadOrderList(true);
    }

    public final void loadOrderList(boolean isLoadMore) {
        BuildersKt.launch(getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DismissHandler(isLoadMore, this, null));
    }

}
