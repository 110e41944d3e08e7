/*
 * Shows a feed of template cards and ad items in a staggered-grid RecyclerView and reports load
 * state and item exposures for it. A TemplateFeedPresenter does the loading and calls back through
 * FeedView; this class maps those calls onto an ExceptionLayout state, adapter load-more state,
 * toasts or scrolling. setupFeed builds a FeedAdapter whose refresh, load-more, error and exposure
 * callbacks read the presenter field when they fire, so they do nothing once onDestroyView has
 * cleared it. The first onResume after the view is created starts loading. Each time scrolling
 * stops, and after each load, visible items are reported once per id and the adapter's visible
 * range is updated.
 */
package app.main.core.home.ui.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import valrirel.ExceptionLayout;

import app.main.core.base.Layer;
import app.main.core.base.LoadMoreState;
import app.ads.callback.AdPositionListener;
import app.main.core.home.analytics.EventTracker;
import app.main.core.home.cutout.data.remote.model.TemplateCard;
import app.promotion.feed.ExposureCounter;
import app.promotion.model.FeedBean;
import app.main.core.home.ui.template.adapter.FeedAdapter;
import app.main.core.home.ui.template.contract.FeedView;
import app.home.template.feed.TemplateFeedPresenter;
import app.ui.util.ToastUtils;
import app.promotion.model2.AdData;

/**
 * 模板信息流 Fragment
 */
public final class AdConfig2 extends Layer implements FeedView, ExceptionLayout.ReloadClickListener {

    public FeedAdapter adapter;
    public TemplateFeedPresenter presenter;
    public ScrollListener scrollListener;
    public boolean hasStarted;
    /**
     * Reused as the output array for the visible-position queries in reportExposure, so it is
     * sized for two spans; StaggeredGridLayoutManager rejects an array shorter than its span
     * count.
     */
    public final int[] exposedPositions = new int[2];
    /**
     * Card ids and ad ids go into this one set and are never removed in this class, so each id is
     * reported at most once for the life of the fragment, even across view re-creation.
     */
    public final HashSet<String> reportedIds = new HashSet<>();

    @Override
    public void onInflate(Bundle savedInstanceState) {
        super.onInflate(savedInstanceState);
        setContentLayout(com.lanlevel.cameraaccts.R.layout.a1j);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView nulls the presenter while the fragment lives on, so a rebuilt view needs a
        // new one; on the first view the presenter from onCreate is kept.
        if (presenter == null) {
            TemplateFeedPresenter p = new TemplateFeedPresenter();
            initPresenter(p);
            presenter = p;
        }
        setupFeed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the presenter exists before any view; onViewCreated only replaces it if
        // it was cleared.
        TemplateFeedPresenter p = new TemplateFeedPresenter();
        initPresenter(p);
        presenter = p;
    }

    @Override
    public void onResume() {
        super.onResume();
        TemplateFeedPresenter p = presenter;
        // The first load runs only on the first resume after the view is created. The flag is
        // reset only when the view is destroyed, so later resumes only forward onResume.
        if (!hasStarted) {
            if (p != null) p.loadData();
            hasStarted = true;
        }
        if (p != null) p.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TemplateFeedPresenter p = presenter;
        if (p != null) p.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the adapter is released here; the field stays set, so a later onStart/onResume
        // reuses the same adapter.
        FeedAdapter adapter = this.adapter;
        if (adapter != null) adapter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View v = getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
        // The adapter is detached before the fields are cleared; hasStarted is reset so the next
        // view's first resume calls loadData again.
        if (rv != null) rv.setAdapter(null);
        adapter = null;
        presenter = null;
        hasStarted = false;
    }

    public final void setupFeed() {
        // Exposure callbacks go straight to the presenter; they are separate from the id-based
        // reporting in reportExposure.
        FeedAdapter adapter = new FeedAdapter(new AdPositionListener() {
            @Override
            public void onItemExposed(int position) {
                TemplateFeedPresenter p = presenter;
                if (p != null) p.onItemExposed(position);
            }
        });
        adapter.setLoadMoreEnabled(true);

        // Refresh and load-more both end in presenter.onReload; the adapter's own state decides
        // which one it fires.
        final class RefreshAction extends Lambda implements Function0 {
            public RefreshAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                TemplateFeedPresenter p = presenter;
                if (p != null) p.onReload();
            }
        }

        adapter.setOnRefresh(new RefreshAction());

        final class LoadMoreAction extends Lambda implements Function0 {
            public LoadMoreAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                TemplateFeedPresenter p = presenter;
                if (p != null) p.onReload();
            }
        }

        adapter.setOnLoadMore(new LoadMoreAction());

        // Errors the adapter raises as strings are passed on to the presenter's onMessage.
        final class ErrorAction extends Lambda implements Function1 {
            public ErrorAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onMessage((String) o);
                return Unit.INSTANCE;
            }

            public final void onMessage(@NonNull String it) {
                TemplateFeedPresenter p = presenter;
                if (p != null) p.onMessage(it);
            }
        }

        adapter.setOnError(new ErrorAction());
        this.adapter = adapter;
        View v = getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
        if (rv != null) {
            rv.setAdapter(this.adapter);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE: report exposures, then recompute
                    // the visible range. Any other state clears the range to -1, -1 while the list
                    // moves.
                    if (newState == 0) {
                        reportExposure();
                        checkScrollPosition();
                        ScrollListener listener = scrollListener;
                        if (listener != null) listener.onScrollIdle();
                    } else {
                        FeedAdapter a = AdConfig2.this.adapter;
                        if (a != null) a.setVisibleRange(-1, -1);
                        ScrollListener listener = scrollListener;
                        if (listener != null) listener.onScrolling();
                    }
                }
            });
        }
        View v3 = getView();
        ExceptionLayout ex = v3 == null ? null : (ExceptionLayout) v3.findViewById(R.id.page_load_state_view);
        // This class is the reload listener, so the retry button on the error view lands in
        // onReloadClick.
        if (ex != null) ex.setReloadOnclickListener(this);
    }

    @Override
    public void showLoading() {
        View v = getView();
        ExceptionLayout ex = v == null ? null : (ExceptionLayout) v.findViewById(R.id.page_load_state_view);
        if (ex != null) ex.setLayoutState(ExceptionLayout.LayoutState.LOADING);
    }

    @Override
    public void showData() {
        View v = getView();
        ExceptionLayout ex = v == null ? null : (ExceptionLayout) v.findViewById(R.id.page_load_state_view);
        if (ex != null) ex.setLayoutState(ExceptionLayout.LayoutState.DATA);
    }

    @Override
    public void showEmpty() {
        View v = getView();
        ExceptionLayout ex = v == null ? null : (ExceptionLayout) v.findViewById(R.id.page_load_state_view);
        if (ex != null) ex.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
    }

    @Override
    public void onNetError(String errorMessage) {
        View v = getView();
        ExceptionLayout ex = v == null ? null : (ExceptionLayout) v.findViewById(R.id.page_load_state_view);
        if (ex != null) ex.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onDataLoaded(@NonNull List<FeedBean> data, boolean hasMore) {
        // Results can arrive after the fragment is detached; they are dropped then, since
        // requireContext and the views would not be available.
        if (!isAttached()) return;
        FeedAdapter a = adapter;
        if (a != null) a.addData(data, hasMore);
        View v = getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
        // Posted so reporting runs after the RecyclerView has laid out the new items; the
        // visible-range check waits one more second.
        if (rv != null) rv.post(() -> reportExposure());
        View v2 = getView();
        RecyclerView rv2 = v2 == null ? null : (RecyclerView) v2.findViewById(R.id.rv_template_feed);
        if (rv2 != null) rv2.postDelayed(() -> checkScrollPosition(), 1000L);
    }

    @Override
    public void onDataAppended(@NonNull List<FeedBean> data) {
        // Appended pages go through the FeedView default implementation rather than onDataLoaded,
        // so no exposure reporting is scheduled here.
        FeedView.DefaultImpls.addItems(this, data);
    }

    @Override
    public void onRefreshFinished(Boolean success, String error) {
        if (!isAttached()) return;
        // A null success means the outcome is told by error: blank or null error does nothing;
        // otherwise the footer shows NET_ERROR and the raw message is shown as a toast.
        if (success == null) {
            boolean errorEmpty = error == null || StringsKt.isBlank(error);
            if (errorEmpty) return;
            FeedAdapter a = adapter;
            if (a != null) a.setState(LoadMoreState.NET_ERROR);
            ToastUtils.showToast(requireContext(), error);
            return;
        }

        // TRUE marks the footer COMPLETE and FALSE marks it NO_DATA; both return without a toast.
        boolean s = Intrinsics.areEqual(success, Boolean.TRUE);
        if (s) {
            FeedAdapter a = adapter;
            if (a != null) a.setState(LoadMoreState.COMPLETE);
            return;
        }
        boolean f = Intrinsics.areEqual(success, Boolean.FALSE);
        if (f) {
            FeedAdapter a = adapter;
            if (a != null) a.setState(LoadMoreState.NO_DATA);
            return;
        }
    }

    @Override
    public void onRefreshResult(Boolean success, String error) {
        if (!isAttached()) return;
        // A non-blank error shows a fixed string resource, not the error text. With no error,
        // FALSE shows another message and the empty state; TRUE or null scrolls back to the first
        // item.
        boolean errorEmpty = error == null || StringsKt.isBlank(error);
        if (!errorEmpty) {
            ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.a1m));
        } else {
            boolean f = Intrinsics.areEqual(success, Boolean.FALSE);
            if (f) {
                ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.o3));
                View v3 = getView();
                ExceptionLayout ex = v3 == null ? null : (ExceptionLayout) v3.findViewById(R.id.page_load_state_view);
                if (ex != null) ex.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
            } else {
                View v4 = getView();
                RecyclerView rv = v4 != null ? (RecyclerView) v4.findViewById(R.id.rv_template_feed) : null;
                if (rv != null) rv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onReloadClick() {
        // Same entry point as the first load in onResume, so a retry restarts from the presenter's
        // loadData.
        TemplateFeedPresenter p = presenter;
        if (p != null) p.loadData();
    }

    public final void refreshFeed() {
        TemplateFeedPresenter p = presenter;
        if (p != null) p.refresh();
    }

    public final void reportExposure() {
        // Returns early unless the list uses a StaggeredGridLayoutManager, for example when the
        // view is gone.
        View v = getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
        StaggeredGridLayoutManager lm = null;
        RecyclerView.LayoutManager layoutManager = rv == null ? null : rv.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) lm = (StaggeredGridLayoutManager) layoutManager;
        if (lm == null) return;
        // The same array is filled by both queries, so startArr and endArr are one object; start
        // must be read before the second call overwrites it.
        int[] startArr = lm.findFirstVisibleItemPositions(exposedPositions);
        FeedAdapter adapter = this.adapter;

        // The range runs from span 0's first visible item to span 1's last one. With first [3, 4]
        // and last [9, 10], indices 3 to 10 are checked.
        int start = startArr[0];
        int[] endArr = lm.findLastVisibleItemPositions(exposedPositions);
        int end = endArr[1];
        // A start of -1 (nothing visible) or an inverted range skips reporting, as does an end
        // past the adapter's item count, which also covers a null adapter (count 0).
        if (start < 0 || start > end) return;
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (end >= itemCount) return;

        for (int index = start; index <= end; index++) {
            FeedAdapter a = this.adapter;
            Object rawItem = null;
            FeedBean f = a == null ? null : (FeedBean) a.getData(index);
            if (f != null) rawItem = f.getItem();
            // Items without a payload, or whose payload is neither TemplateCard nor AdData, are
            // skipped.
            if (rawItem == null) continue;
            // 上报的位置为列表下标减一
            int i = index - 1;

            // A card is reported only if its id is not yet in reportedIds; the id is added after
            // the event is sent.
            if (rawItem instanceof TemplateCard) {
                String cardId = ((TemplateCard) rawItem).getId();
                if (!reportedIds.contains(cardId)) {
                    String cardId2 = ((TemplateCard) rawItem).getId();
                    String position = String.valueOf(i);
                    String title = ((TemplateCard) rawItem).getTitle();
                    String img = ((TemplateCard) rawItem).getImage();
                    String source = ((TemplateCard) rawItem).getSource();
                    // 3104 为默认参数掩码
                    EventTracker.trackEvent("template_card", "home_page", cardId2, title, position,
                            null, img, String.valueOf(((TemplateCard) rawItem).getRank()), source,
                            "cutout_template", null, null, 3104, null);
                    reportedIds.add(((TemplateCard) rawItem).getId());
                }
            } else if (rawItem instanceof AdData) {
                // A null ad id becomes the key "null" through String.valueOf and is passed as 0 to
                // ExposureCounter, so all ads without an id share one report.
                String adId = String.valueOf(((AdData) rawItem).getAdId());
                if (!reportedIds.contains(adId)) {
                    Context c = requireContext();
                    Integer adIdVal = ((AdData) rawItem).getAdId();
                    ExposureCounter.show(c, adIdVal == null ? 0 : adIdVal);
                    // 1878 为默认参数掩码
                    EventTracker.trackOperation("operation_entrance", null, null,
                            ((AdData) rawItem).getTitle(), null, "feed", null, "home_page",
                            null, null, null, 1878, null);
                    reportedIds.add(String.valueOf(((AdData) rawItem).getAdId()));
                }
            }
        }
    }

    public final void checkScrollPosition() {
        View v = getView();
        RecyclerView rv;
        if (v == null) rv = null;
        else rv = (RecyclerView) v.findViewById(R.id.rv_template_feed);
        // With no RecyclerView nothing is changed, and the adapter keeps its last visible range.
        if (rv == null) return;

        View v2 = getView();
        RecyclerView rv2 = v2 == null ? null : (RecyclerView) v2.findViewById(R.id.rv_template_feed);
        StaggeredGridLayoutManager lm1 = null;
        RecyclerView.LayoutManager lm = rv2 == null ? null : rv2.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) lm1 = (StaggeredGridLayoutManager) lm;
        // Passing null lets the layout manager allocate an array with one entry per span.
        int[] first = lm1 == null ? null : lm1.findFirstCompletelyVisibleItemPositions(null);

        View v3 = getView();
        StaggeredGridLayoutManager lm2 = null;
        RecyclerView rv3 = v3 == null ? null : (RecyclerView) v3.findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager lm3 = rv3 == null ? null : rv3.getLayoutManager();
        if (lm3 instanceof StaggeredGridLayoutManager) lm2 = (StaggeredGridLayoutManager) lm3;
        int[] first2 = lm2 == null ? null : lm2.findLastCompletelyVisibleItemPositions(null);

        // Only span 0 of each array is used: with first [2, 3] and last [6, 5] the adapter gets
        // the range 2 to 6. The range is left as it was if either array is missing or empty.
        boolean hasFirst = first != null && !(first.length == 0);
        if (hasFirst) {
            boolean hasLast = first2 != null && !(first2.length == 0);
            if (hasLast) {
                int firstPos = first[0];
                int lastPos = first2[0];
                FeedAdapter a = adapter;
                if (a != null) a.setVisibleRange(firstPos, lastPos);
            }
        }
    }

    @Override
    public boolean isAtTop() {
        View v = getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
        // Counts as at the top when there is no list, or when the list cannot scroll up (direction
        // -1).
        return rv == null || !rv.canScrollVertically(-1);
    }

    @Override
    public RecyclerView getRecyclerView() {
        View v = getView();
        // Returns null when the fragment has no view.
        return v == null ? null : (RecyclerView) v.findViewById(R.id.rv_template_feed);
    }
}
