/*
 * Shows one resource category as a grid list, with an exception layout that switches between
 * loading, data, empty, error and no-network states. onCreate reads the category name and type
 * from the arguments. onViewCreated picks the column count, attaches the adapter given earlier
 * through setTabAdapter, and hooks up reload, scroll and media-state listeners. Adapter callbacks
 * go through updateLayoutState, which stores the state so that a view created later can still show
 * it. Exposure reports are sent only for type 0, after a load succeeds, when scrolling stops, when
 * the page becomes visible, or when the media state changes.
 */
package app.classify.core.common.resource.classify;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrirel.ExceptionLayout;
import valrirel.ExceptionLayout.LayoutState;
import valrirel.ExceptionLayout.ReloadListener;

import app.classify.core.common.compat.Features;
import ads.consent.bridge.ReportEventsKt;
import app.classify.core.common.resource.R;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.download.ui.TabResourceRecyclerViewAdapter.FragmentStateListener;
import app.display.hdr.device.download.data.remote.model.Sticker;
import app.classify.core.common.setting.config.AppConfig;
import app.ui.util.ToastUtils;
import app.gallery.puzzle.common.util.DisplayUtils;

public final class Layer extends BaseFragment  {
    /**
     * Replaced in onCreate. Type 0 is the cutout type that drives exposure reporting, and types 1
     * and 3 never trigger load-more on scroll.
     */
    public int classifyType = 4;
    /**
     * Registered with EventTracker only for the cutout type. It is removed and nulled in
     * onDestroyView so that the next view creation can register a fresh observer.
     */
    public EventTracker.MediaObserver mediaObserver;

    public String classifyName;

    /**
     * Cleared when the adapter reports onLoadMore, and no code in this class sets it back. After
     * that, tryLoadMore does nothing.
     */
    public boolean canRefresh = true;

    /**
     * Snapshot of AppConfig taken at creation. onVisible compares it with the current value to
     * spot when the config becomes applied.
     */
    public boolean configApplied;

    /**
     * Kept even while there is no view. updateLayoutState skips the UI then, and onViewCreated
     * applies the stored value.
     */
    public LayoutState layoutState = LayoutState.LOADING;

    public GridLayoutManager gridLayoutManager;
    public TabResourceRecyclerViewAdapter tabAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configApplied = AppConfig.INSTANCE.isApplied();
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("classify_id", 0);
        }
        
        // Missing arguments give an empty name and type 0, which means the cutout type.
        classifyName = args != null ? args.getString("classify_name", "") : "";
        classifyType = args != null ? args.getInt("classify_type", 0) : 0;
        //设置分类类型，未列出的类型按5处理
        this.classifyType =  switch (classifyType) {
            case 0 -> 0;
            case 1 -> 1;
            case 2 -> 2;
            case 3 -> 3;
            case 4 -> 4;
            case 6 -> 6;
            case 10 -> 10;
            default -> 5;
        };
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        /*Inflate tab_layout.*/ 
        View v = inflater.inflate(R.layout.fragment_tab_layout, container ,false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, because the observer reports from visible-list positions that
        // no longer exist.
        if (mediaObserver != null) {
            EventTracker.Companion.getInstance().removeObserver(mediaObserver);
            mediaObserver = null;
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*对异常布局设置高度*/
        if (classifyType == 0){
            ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.exception_cutout_tab_height);

        }else {
            ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.exception_sticker_tab_height);
        }
        /* 根据不同类型设置列表布局*/
        int spanCount = 4;
        // Types 0 to 3 and the fallback 5 get 3 columns, and types 4 and 6 get 4. Type 10 keeps
        // the starting value of 4 and turns on the adapter's special mode, but only if an adapter
        // was already set.
        switch (classifyType) {
            case 1, 2, 3, 0 -> spanCount = 3;
            case 4, 6 -> spanCount = 4;
            case 10 -> {
                if (tabAdapter != null) {
                    tabAdapter.setSpecialMode(true);
                }
            }
            default -> {
                spanCount = 3;
            }
        }
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        /*给adapter设置布局管理器*/
        if (tabAdapter != null) {
            // The adapter receives the layout manager before it is attached to the list.
            tabAdapter.setGridSpan( gridLayoutManager);
        }
        // Shows whatever state the adapter reported before this view existed.
        updateLayoutState(layoutState);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(tabAdapter);
        /*给recyclerView控件添加滑动监听*/
        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setItemAnimator(null);
        // Adds 16dp of space below the last item only. With 20 items, only position 19 gets the
        // bottom offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
                /*往List底部添加空白区域*/
                int itemPosition = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                final Integer count = adapter == null ? null : adapter.getItemCount();
                // With no adapter attached, no offset is added.
                if (count == null) {
                     return;
                }
                if (itemPosition == count - 1) {
                    outRect.bottom = DisplayUtils.dp2px(requireContext(), 16f);
                }
            }
        });
        /*当有异常且点击重试时*/
        ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).setReloadOnclickListener(new ReloadListener() {
            @Override
            public void onReload() {
                // Retrying from the error or no-network view simply reloads the adapter's data.
                refreshAdapter();
            }
        });
        scheduleScrollToTop();
        // Only the cutout type registers for media-state changes, and at most one observer is
        // registered per view.
        if (isCutoutType() && mediaObserver == null) {
            mediaObserver = new EventTracker.MediaObserver() {
                @Override
                public void onChanged(int status) {
                    // Media-state changes are reported only while this page is the one shown.
                    if (isPageVisible()) {
                        reportExposure();
                    }
                }
            };
            EventTracker.Companion.getInstance().addObserver(mediaObserver);
        }
    }public final void refreshAdapter() {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter = tabAdapter;
        // Does nothing until an adapter has been set.
        if (tabResourceRecyclerViewAdapter != null) {
            tabResourceRecyclerViewAdapter.loadData();
        }
    }public final void setTabAdapter( TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter) {
        tabAdapter = tabResourceRecyclerViewAdapter;
        if (tabResourceRecyclerViewAdapter != null) {
            // Each adapter callback maps to one exception-layout state. The load-more callbacks
            // always fall back to DATA so the list stays visible.
            tabResourceRecyclerViewAdapter.setStateListener(new FragmentStateListener() {
                @Override
                public void onLoadMore() {
                    canRefresh = false;
                    updateLayoutState(LayoutState.DATA);
                }@Override
                public void onLoadMoreNoNetwork() {
                    updateLayoutState(LayoutState.DATA);
                    // getContext is null once the fragment is detached, so the toast is shown only
                    // while added.
                    if (isAdded()) {
                        ToastUtils.show(getContext(), R.string.no_network);
                    }
                }@Override
                public void onLoadMoreFailed() {
                    updateLayoutState(LayoutState.DATA);
                    if (isAdded()) {
                        ToastUtils.show(getContext(), R.string.store_load_failed);
                    }
                }@Override
                public void onSuccess() {
                    updateLayoutState(LayoutState.DATA);
                    if (isPageVisible()) {
                        View root = getView();
                        RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            // Posted so the exposure is read after the new items have been laid
                            // out and the visible positions are current.
                            recyclerView.post(() -> reportExposure());
                        }
                    }
                }@Override
                public void onNoNetwork() {
                    updateLayoutState(LayoutState.NO_NET);
                }@Override
                public void onError() {
                    updateLayoutState(LayoutState.ERROR);
                }@Override
                public void onLoading() {
                    updateLayoutState(LayoutState.LOADING);
                }@Override
                public void onEmpty() {
                    updateLayoutState(LayoutState.EMPTY);
                }
            });
        }
    }public final boolean isCutoutType() {
        return classifyType == 0;
    }public final void tryLoadMore() {
        if (canRefresh) {
            refreshAdapter();
        }}public final void reportExposure() {
        if (!isCutoutType()) {
            return;
        }
        // Also requires the tracker state to be 0.
        if (!(EventTracker.Companion.getInstance().getState() == 0 && classifyType == 0)) {
             return;
        }
        int status = EventTracker.Companion.getInstance().getMode();
        // Mode 2 suppresses reporting. Any other nonzero mode is sent as 1, and 0 is sent as 0.
        if (status == 2) {
            return;
        }
        if (gridLayoutManager == null || tabAdapter == null) {
             return;
        }
        int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = gridLayoutManager.findLastVisibleItemPosition();
        // The layout manager returns -1 when nothing is visible, for example before the first
        // layout.
        if (firstVisible < 0) {
             return;
        }
        if (firstVisible > lastVisible) {
             return;
        }
        // Skips the report when the visible range reaches past the adapter's current item count,
        // so getItem is never asked for a missing position.
        if (lastVisible >= tabAdapter.getItemCount()) {
             return;
        }
        // Only Sticker rows are joined and counted; with visible ids "a" and "b" this sends
        // "a,b" and count "2".
        String idVali = "";
        int count = 0;
        for (int i = firstVisible; i <= lastVisible; i++) {
            Object item = tabAdapter == null ? null : tabAdapter.getItem(i);
            if (item instanceof Sticker) {
                count++;
                if (idVali.length() == 0) {
                    idVali = ((Sticker) item).getId();
                } else {
                    idVali = idVali + "," + ((Sticker) item).getId();
                }
            }
        }
        // The count is sent as a string. With mode 1 and two visible stickers, this sends the
        // joined ids, flag 1 and "2".
        ImageLoader2.report(idVali, "cutout_edit_page", status != 0 ? 1 : 0, String.valueOf(count));
    }public final void scheduleScrollToTop() {
        // The field is a nullable Boolean, so equals treats null as not pending. The flag is
        // consumed here, so it scrolls only once per request.
        if (Boolean.TRUE.equals(pendingScrollToTop)) {
            pendingScrollToTop = false;
            // Waits for the list to be measured before scrolling. Passes where the height is still
            // 0 leave the listener in place for the next layout.
            getView().findViewById(R.id.recyclerView).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View root = getView();
                    if (root == null || root.findViewById(R.id.recyclerView) == null) {
                        return;
                    }
                    if (getView().findViewById(R.id.recyclerView).getMeasuredHeight() > 0) {
                        if (gridLayoutManager != null) {
                            gridLayoutManager.scrollToPosition(0);
                        }
                        // Older platforms only have the deprecated removal method.
                        if (Features.isJellyBeanOrHigher) {
                            getView().findViewById(R.id.recyclerView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getView().findViewById(R.id.recyclerView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
        }}public final void requestScrollToTop() {
        // Sets the flag even when it scrolls right away, so the next view creation also starts at
        // the top.
        pendingScrollToTop = true;
        View root = getView();
        RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }@Override
    public void onRefresh() {
        refreshAdapter();
    }public final void updateLayoutState( LayoutState layoutState) {
        // The state is stored first so it survives when there is no view to update.
        this.layoutState = layoutState;
        View root = getView();
        ExceptionLayout exceptionLayout = root == null ? null : root.findViewById(R.id.resource_exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(layoutState);
        }
    }@Override
    public void onVisible() {
        // Reports only when there are items. The post lets the list lay out before the visible
        // positions are read.
        if ((tabAdapter == null ? 0 : tabAdapter.getItemCount()) > 0) {
            RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
            recyclerView.post(() -> reportExposure());
        }
        // 配置状态变为可用后刷新一次列表
        if (!configApplied && AppConfig.INSTANCE.isApplied()) {
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
            configApplied = AppConfig.INSTANCE.isApplied();
        }
        // Sends this category's name every time the page becomes visible.
        ReportEventsKt.reportAction("二级分类点击", null, classifyName, null, null);
    }

    /**
     * Set by requestScrollToTop and read in scheduleScrollToTop, which onViewCreated calls.
     */
    public Boolean pendingScrollToTop;

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state, so the exposure is reported once scrolling
            // settles.
            if (newState == 0) {
                reportExposure();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            /*当RecyclerView滚动到最底部时*/
            if (dy > 0) {
                // Extent plus offset reaching the range means the end of the list is showing. For
                // example, 800 + 1200 >= 2000 triggers load-more, while types 1 and 3 never do.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() && classifyType != 1 && classifyType != 3) {
                    tryLoadMore();
                }
            }
        }
    }
}
