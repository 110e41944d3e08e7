/*
 * Shows a two-column staggered grid of template feed items and relays state between a
 * TagTemplateFeedPresenter, the ClickThrottle list adapter and a page-level ExceptionLayout. The
 * presenter is created in onCreate with feedType, and created again in onViewCreated when
 * onDestroyView has cleared it. setupRecyclerView then builds the adapter, whose load-more, retry
 * and item-select callbacks call back into the presenter. The presenter answers through the
 * TemplateFeedView callbacks: the state callbacks switch the ExceptionLayout, while the data and
 * result callbacks update the adapter or show toasts. Scroll state is forwarded to an optional
 * ScrollListener.
 */
package app.accounts.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import valrirel.ExceptionLayout;

import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;
import app.common.ui.base.data.model.bean.list.AppContext;
import app.common.camera.support.view.ui.common.BaseView;
import app.common.camera.support.view.ui.common.TemplateFeedView;
import app.ui.base.BaseFragment;
import app.ui.base.DisplayUtils;
import app.ui.base.LoadState;
import app.ui.util.ToastUtils;
import app.feature.camera.ui.listener.ScrollListener;
import com.bramerel.edit.free.present.feed.TagTemplateFeedPresenter;

/**
 * 模板发现列表
 */
public final class TemplateFeedFragment extends BaseFragment implements TemplateFeedView, ExceptionLayout.ReloadListener {
    static {
        // Runs once when the class is loaded; the returned value is discarded.
        StringDecryptor.decode("");
    }

    /**
     * Registered through addPresenter, cleared in onDestroyView and rebuilt in onViewCreated, so
     * every use checks it for null first.
     */
    public TagTemplateFeedPresenter presenter;
    /**
     * Built in setupRecyclerView and dropped in onDestroyView; callbacks that arrive while it is
     * null change nothing in the list.
     */
    public ClickThrottle adapter;
    /**
     * True until the first onResume of each view; onDestroyView sets it back so a recreated view
     * loads the feed again.
     */
    public boolean firstResume = true;
    /**
     * Stays -1 unless the int constructor sets it; passed to each presenter and to the adapter
     * through setPosition.
     */
    public int feedType = -1;
    /**
     * Optional; when null, ScrollerListener skips the idle and scrolling notifications.
     */
    public ScrollListener scrollListener;

    public TemplateFeedFragment() {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The layout resource comes from a different R class than the view ids looked up below.
        setContentLayout(com.lanlevel.cameraaccts.R.layout.fragment_template_feed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int constructor has already set feedType by this point, so the presenter receives
        // the caller's value rather than -1.
        TagTemplateFeedPresenter templateFeedPresenterN = new TagTemplateFeedPresenter(feedType);
        addPresenter(templateFeedPresenterN);
        this.presenter = templateFeedPresenterN;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        // Detaches the adapter before the reference is dropped, so the old RecyclerView no longer
        // points at it.
        RecyclerView findViewById = (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
        if (findViewById != null) {
            findViewById.setAdapter(null);
        }
        this.adapter = null;
        this.presenter = null;
        // Reset so the next view's first onResume loads unconditionally.
        this.firstResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume of a view the feed loads even though the presenter holds no data
        // yet.
        if (this.firstResume) {
            TagTemplateFeedPresenter templateFeedPresenterN = this.presenter;
            if (templateFeedPresenterN != null) {
                templateFeedPresenterN.loadTemplateFeed();
            }
            this.firstResume = false;
            return;
        }
        TagTemplateFeedPresenter templateFeedPresenterN2 = this.presenter;
        // Later resumes reload only when the presenter exists and is not empty; a null presenter
        // yields null, which never equals true, so nothing happens.
        if (Intrinsics.areEqual(templateFeedPresenterN2 == null ? null : Boolean.valueOf(!templateFeedPresenterN2.isEmpty()), true)) {
            TagTemplateFeedPresenter templateFeedPresenterN3 = this.presenter;
            if (templateFeedPresenterN3 != null) {
                templateFeedPresenterN3.loadTemplateFeed();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decode(""));
        super.onViewCreated(view, savedInstanceState);
        // After onDestroyView the presenter is null here; a new one with the same feedType is
        // created and registered again.
        if (this.presenter == null) {
            TagTemplateFeedPresenter templateFeedPresenterN = new TagTemplateFeedPresenter(feedType);
            addPresenter(templateFeedPresenterN);
            this.presenter = templateFeedPresenterN;
        }
        // setupRecyclerView reads the RecyclerView through getView, so it runs here, once the view
        // exists.
        setupRecyclerView();
    }

    @Override
    public void onLoading() {
        View view = getView();
        // Each state callback looks the layout up again and does nothing once the view is gone.
        ExceptionLayout pageLoadStateView = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        }
    }

    @Override
    public void onEmpty() {
        View view = getView();
        ExceptionLayout pageLoadStateView = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (pageLoadStateView != null) {
            // An empty result shows the empty state without a retry option.
            pageLoadStateView.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void onShowData() {
        View view = getView();
        ExceptionLayout pageLoadStateView = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.LayoutState.DATA);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Only the non-null check uses errorMsg; every error shows the NO_NET state.
        Intrinsics.checkNotNullParameter(errorMsg, StringDecryptor.decode(""));
        View view = getView();
        ExceptionLayout pageLoadStateView = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
        }
    }

    @Override
    public void onDataLoaded(List<? extends AppContext> data, boolean isFirstLoad) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decode(""));
        // Ignores data that arrives after the fragment is detached.
        if (!isAttached()) {
            return;
        }
        ClickThrottle clickAdapter = this.adapter;
        if (clickAdapter != null) {
            // Hands the whole list to the adapter; isFirstLoad plays no part in how it is applied.
            clickAdapter.setItems(data);
        }
    }

    @Override
    public void onLoadResult(Boolean success, String errorMsg) {
        if (!isAttached()) {
            return;
        }
        // success acts as three states. For null, z is true only for a non-blank message: (null,
        // "timeout") sets NET_ERROR and toasts "timeout", while (null, " ") changes nothing. True
        // marks COMPLETE, false marks NO_DATA.
        boolean z = true;
        if (success == null) {
            if (errorMsg == null || StringsKt.isBlank(errorMsg)) {
                z = false;
            }
            if (z) {
                ClickThrottle clickAdapter = this.adapter;
                if (clickAdapter != null) {
                    clickAdapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtils.showToast(requireContext(), errorMsg);
            }
        } else if (Intrinsics.areEqual(success, true)) {
            ClickThrottle clickAdapter2 = this.adapter;
            if (clickAdapter2 != null) {
                clickAdapter2.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(success, false)) {
            ClickThrottle clickAdapter3 = this.adapter;
            if (clickAdapter3 != null) {
                clickAdapter3.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public void onRefreshResult(Boolean refreshSuccess, String errorMsg) {
        boolean z = true;
        if (!isAttached()) {
            return;
        }
        // z stays true only when errorMsg is null or blank, so any non-blank message wins: (true,
        // "x") still shows the refresh_failed toast.
        if (errorMsg != null && !StringsKt.isBlank(errorMsg)) {
            z = false;
        }
        if (!z) {
            ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.refresh_failed));
        } else if (Intrinsics.areEqual(refreshSuccess, false)) {
            View view = getView();
            ExceptionLayout pageLoadStateView = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
            if (pageLoadStateView != null) {
                pageLoadStateView.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
            }
            ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.no_template_data));
        } else {
            View view = getView();
            RecyclerView findViewById = (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
            if (findViewById != null) {
                findViewById.scrollToPosition(0);
            }
        }
    }

    public final void setupRecyclerView() {
        // Two spans, orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, 1);
        // -1 is opaque white as an ARGB int; the other branch parses a color string.
        if (RemoteConfig.isDark()) {
            View view = getView();
            ((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed))).setBackgroundColor(-1);
        } else {
            View view = getView();
            ((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed))).setBackgroundColor(Color.parseColor(StringDecryptor.decode("")));
        }
        View rootView = getView();
        ((RecyclerView) (rootView == null ? null : rootView.findViewById(R.id.rv_template_feed))).setLayoutManager(linearLayoutManager);
        ClickThrottle clickAdapter = new ClickThrottle();
        // Load-more is enabled here; ItemCountCallback decides on each request whether a next page
        // is asked for.
        clickAdapter.setLoadMoreEnabled(true);
        clickAdapter.setOnLoadMore(new ItemCountCallback(clickAdapter));
        // The Kotlin Function0 form the adapter expects for its retry callback; invoke must return
        // Unit.INSTANCE.
        final class RefreshAction extends Lambda implements Function0 {
            public RefreshAction() {
                super(0);
            }

            public final void execute() {
                TagTemplateFeedPresenter presenterN = TemplateFeedFragment.this.presenter;
                if (presenterN != null) {
                    // Retry uses reload, while the page-level reload button goes through
                    // loadTemplateFeed in onReload.
                    presenterN.reload();
                }
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }
        }
        clickAdapter.setOnRetry(new RefreshAction());
        final class SelectAction extends Lambda implements Function1 {
            public SelectAction() {
                super(1);
            }

            /**
             * The clicked item's string is handed to the presenter unchanged.
             */
            public final void onSelect(String str) {
                Intrinsics.checkNotNullParameter(str, StringDecryptor.decode(""));
                TagTemplateFeedPresenter presenterN = TemplateFeedFragment.this.presenter;
                if (presenterN != null) {
                    presenterN.onItemClick(str);
                }
            }

            @Override
            public Object invoke(Object o1) {
                onSelect((String) o1);
                return Unit.INSTANCE;
            }
        }
        clickAdapter.setCallback(new SelectAction());
        // The adapter learns the same feedType the presenter was built with.
        clickAdapter.setPosition(feedType);

        Unit unit = Unit.INSTANCE;
        this.adapter = clickAdapter;
        View view2 = getView();
        RecyclerView findViewById = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.rv_template_feed));
        if (findViewById != null) {
            findViewById.setAdapter(this.adapter);
            // Each new RecyclerView gets its own scroll listener and item decoration.
            findViewById.addOnScrollListener(new ScrollerListener());
            findViewById.addItemDecoration(new TemplateFeedItemDecoration());
        }
        View view4 = getView();
        ExceptionLayout pageLoadStateView = (ExceptionLayout) (view4 == null ? null : view4.findViewById(R.id.page_load_state_view));
        if (pageLoadStateView != null) {
            // The page's reload button calls onReload on this fragment.
            pageLoadStateView.setReloadOnclickListener(this);
        }
    }

    public void scrollToTop() {
        View view = getView();
        RecyclerView findViewById = (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
        if (findViewById != null) {
            // Stops any fling still in progress before starting the smooth scroll back to position
            // 0.
            findViewById.stopScroll();
        }
        View view2 = getView();
        RecyclerView findViewById2 = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.rv_template_feed));
        if (findViewById2 != null) {
            findViewById2.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onReload() {
        TagTemplateFeedPresenter templateFeedPresenterN = this.presenter;
        if (templateFeedPresenterN != null) {
            // Uses loadTemplateFeed, the same call as the first onResume.
            templateFeedPresenterN.loadTemplateFeed();
        }
    }

    @Override
    public boolean isScrolledToTop() {
        View view = getView();
        // The scroll offset is read, but the answer is always false.
        if (((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed))).getScrollY() == 0) {
        }
        return false;
    }

    public final void setScrollListener(ScrollListener scrollListener2) {
        // May be set at any time; ScrollerListener reads the field on every scroll-state change.
        this.scrollListener = scrollListener2;
    }

    /**
     * Load-more callback bound to the adapter it was created for.
     */
    public final class ItemCountCallback extends Lambda implements Function0 {

        public final ClickThrottle clickAdapter;

        ItemCountCallback(ClickThrottle clickThrottle) {
            super(0);
            this.clickAdapter = clickThrottle;
        }

        // With few items there is nothing more to load; otherwise ask for the next page.
        public final void execute() {
            // Example: with 4 items onLoadResult(false) runs and the adapter shows NO_DATA; with
            // 12 items the presenter's checkDirty runs. The $default call with mask 2 fills
            // errorMsg with its default value.
            if (clickAdapter.getItemCount() <= 5) {
                BaseView.DefaultImpls.onLoadResult$default(TemplateFeedFragment.this, Boolean.FALSE, null, 2, null);
            } else {
                TagTemplateFeedPresenter presenterN = TemplateFeedFragment.this.presenter;
                if (presenterN != null) {
                    presenterN.checkDirty();
                }
            }
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }
    }

    final class ScrollerListener extends RecyclerView.OnScrollListener {
        /**
         * 滑动状态改变
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, StringDecryptor.decode(""));
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is SCROLL_STATE_IDLE; dragging (1) and settling (2) both count as scrolling.
            if (newState == 0) {
                ScrollListener scrollListener = TemplateFeedFragment.this.scrollListener;
                if (scrollListener != null) {
                    scrollListener.onIdle();
                }
            } else {
                ScrollListener scrollListener = TemplateFeedFragment.this.scrollListener;
                if (scrollListener != null) {
                    scrollListener.onScrolling();
                }
            }
        }
    }

    /**
     * 模板Feed Item分割线
     */
    public final class TemplateFeedItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(parent, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(state, StringDecryptor.decode(""));
            // The first two adapter positions, normally the top row of the two-column grid, get a
            // 10dp top gap and all others get none. NO_POSITION (-1), as returned for a view being
            // removed, also passes this test.
            if (parent.getChildAdapterPosition(view) < 2) {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decode(""));
                outRect.top = (int) DisplayUtils.dp(context, 10.0f);
            }
        }
    }

    /**
     * Public entry for callers outside the fragment; it does nothing while the presenter is null.
     */
    public final void reloadData() {
        TagTemplateFeedPresenter templateFeedPresenterN = this.presenter;
        if (templateFeedPresenterN != null) {
            templateFeedPresenterN.reload();
        }
    }

    /**
     * 模板发现fragment
     */
    public TemplateFeedFragment(int i) {
        // Delegates first, so feedType is set before onCreate builds the presenter.
        this();
        this.feedType = i;
    }
}
