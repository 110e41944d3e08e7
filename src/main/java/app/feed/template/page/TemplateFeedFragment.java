/*
 * Shows a staggered-grid template feed and switches a load-state layout between loading, data,
 * empty and no-network as the presenter reports results. It also reports item exposures whenever
 * scrolling stops. The fragment creates a TemplateFeedPresenter, wires AdFeedAdapter callbacks to
 * it in initRecycler, and starts the first load on the first onResume. Presenter callbacks then
 * fill the adapter and post reportExposure to run after layout. reportExposure sends one event per
 * ad key or renderer id, sends stage events as the deepest position grows, and posts addHintView
 * when the first item is visible. The hint overlay keeps the first item's holder non-recyclable
 * until removeHintView, which the adapter's position and index callbacks invoke, cancels and
 * removes it.
 */
package app.feed.template.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import custom.view.layout.ItemRelativeLayout;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import valrirel.ExceptionLayout;

import kotlin.Unit;
import kotlin.ranges.IntRange;
import Encodings.text.StringUtils;

import app.template.holder.BannerListHolder;
import app.banner.EditRendererBean;
import app.feed.template.widget.LoadingHintLayout;
import app.ui.base.BaseFragment;
import app.ui.base.DimenUtils;
import app.ui.base.LoadState;
import app.ui.common.StringDecoder;
import app.ads.callback.AdPositionListener;
import app.promotion.model2.AdData;
import app.promotion.model.FeedBean;
import app.promotion.feed.ExposureCounter;
import app.camera.order.ListenerRegistry;
import app.ui.common.home.adapter.AdFeedAdapter;
import app.template.holder.BifacialItemViewHolder;
import app.ui.base.DisplayUtils;
import app.template.holder.NestedItemViewHolder;
import app.template.holder.TagItemViewHolder;
import app.template.holder.TemplateGroupViewHolder;
import app.template.holder.TemplateViewHolder;
import app.home.template.feed.TemplateFeedPresenter;
import app.ui.common.home.view.ImageLoader3;
import app.display.hdr.device.rate.AppContext.RateUsPrefs;
import app.ui.common.style.FeedStyle;
import app.ui.common.tracking.EventTracker;
import app.ui.util.ToastUtils;

/**
 * Template feed list with load states, exposure reporting and a hint overlay on the first item.
 */
public final class TemplateFeedFragment extends BaseFragment implements ImageLoader3, ExceptionLayout.ReloadListener {

    public AdFeedAdapter feedAdapter;
    public TemplateFeedPresenter presenter;
    /**
     * Reused output buffer for the grid's visible positions per span. reportExposure and
     * addHintView read the first position from span 0, and reportExposure reads the last position
     * from span 1.
     */
    public final int[] visiblePositions = new int[2];

    /**
     * Keys already reported, holding ad keys or renderer ids as strings. An item whose key is here
     * is skipped. Nothing in this class clears the set, so each key is reported at most once per
     * fragment instance.
     */
    public final HashSet<String> exposedKeys = new HashSet<>();
    /**
     * Stage levels (5, 15, 30, 50, 100, 150, 200) already sent. Each level is sent at most once
     * per fragment instance.
     */
    public final HashSet<Integer> reportedThresholds = new HashSet<>();
    /**
     * Highest decremented position seen by reportExposure. A stage check runs only when a larger
     * position appears.
     */
    public int maxExposed;
    /**
     * False until the first onResume starts the initial load. onDestroyView resets it, so a
     * recreated view loads again.
     */
    public boolean firstResumed;
    public FeedScrollListener scrollListener;

    /**
     * Holds RateUsPrefs.shouldShow. While it is true, addHintView and removeHintView return at
     * once. It is reread in initRecycler and again after each hint removal.
     */
    public boolean isInitialState = true;

    /**
     * Receives onIdle or onScrolling from the list's scroll-state changes, and is cleared in
     * onDestroyView.
     */
    public final void setScrollListener(FeedScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Lets the item that held the hint be recycled again.
     */
    public final void setRecyclable(View lastView) {
        // Requires the fragment view to exist and lastView to be a child of the list, since
        // neither lookup result is checked before use.
        RecyclerView view = getView().findViewById(R.id.rv_template_feed);
        RecyclerView.ViewHolder holder = view.getChildViewHolder(lastView);
        holder.setIsRecyclable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated repeats this when onDestroyView has nulled the presenter, so a recreated
        // view gets a new presenter registered through addPresenter.
        TemplateFeedPresenter feedPresenter = new TemplateFeedPresenter();
        addPresenter(feedPresenter);
        presenter = feedPresenter;
    }

    public final void initRecycler() {
        // Reread on every view creation, so a hint dismissed in an earlier view stays suppressed
        // if the preference now reports it.
        isInitialState = RateUsPrefs.shouldShow(getContext());

        // A position change first removes any hint overlay and then forwards the new position to
        // the presenter's onTabChanged.
        feedAdapter = new AdFeedAdapter(new AdPositionListener() {
            @Override
            public void onPositionChanged(int m) {
                removeHintOnScroll(TemplateFeedFragment.this);
                if (presenter != null) presenter.onTabChanged(m);
            }
        });
        feedAdapter.setFlag(true);
        // First show and refresh both ask the presenter to load feeds. The null checks cover
        // callbacks that arrive after onDestroyView has cleared the presenter.
        feedAdapter.setOnFirstShow(() -> {
            if (presenter != null) presenter.loadFeeds();
            return Unit.INSTANCE;
        });
        feedAdapter.setOnRefresh(() -> {
            if (presenter != null) presenter.loadFeeds();
            return Unit.INSTANCE;
        });
        feedAdapter.setOnText(txt -> {
            if (presenter != null) presenter.onItemClick(txt);
            return Unit.INSTANCE;
        });
        // An index callback only removes the hint; it does not reach the presenter.
        feedAdapter.setOnIndex(idx -> {
            removeHintOnScroll(this);
            return Unit.INSTANCE;
        });

        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv != null) {
            // FeedStyle chooses between plain white and a decoded color string that
            // Color.parseColor must accept.
            if (FeedStyle.useWhiteBackground()) {
                rv.setBackgroundColor(Color.WHITE);
            } else {
                rv.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            rv.setAdapter(feedAdapter);
            // The direction tag is rewritten on every scroll delta, and its last value is what a
            // later state change tracks.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public String tag = "";
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) tag = StringDecoder.decode(""); else tag = StringDecoder.decode("");
                }
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    // Exposure is reported only once scrolling stops, so items passed during a
                    // fling are never counted.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        exposeOnIdle();
                        if (scrollListener != null) scrollListener.onIdle();
                    } else {
                        if (scrollListener != null) scrollListener.onScrolling();
                    }
                    if (tag.length() > 0) {
                        EventTracker.track(StringDecoder.decode(""),
                            null, null, null, null, null, null, null, null, null, tag,
                            null, null, null, null, 31742, null);
                    }
                }
            });
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    // Adds a 10dp top gap to adapter positions 0 and 1, the first row of the two
                    // spans. getChildAdapterPosition returns -1 for a view with no adapter
                    // position, which also passes this check.
                    if (pos < 2) {
                        Context ctx = view.getContext();
                        float offset = DimenUtils.dpToPx(ctx, 10.0F);
                        outRect.top = (int) offset;
                    }
                }
            });
        }

        // Initializes the load status interface
        View stateRoot = getView();
        // Retry taps on the load-state view arrive at onReload.
        ExceptionLayout loadView = stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view);
        if (loadView != null) {
            loadView.setReloadOnclickListener(this);
        }
    }

    public final void refreshData() {
        if (presenter != null) presenter.refreshFeeds();
    }

    @Override
    public void onItemsUpdated(List<FeedBean> list) {
        // Position 0 is re-bound after the refresh so the first item redraws with the new data.
        if (feedAdapter != null) feedAdapter.refresh(list);
        if (feedAdapter != null) feedAdapter.notifyItemChanged(0);
    }

    @Override
    public void onDataShown() {
        View root = getView();
        ExceptionLayout loadView = root == null ? null : root.findViewById(R.id.page_load_state_view);
        // onDataShown, onEmpty, onError and onLoading each set one layout state. Empty uses the
        // variant without a retry, and errors show the no-network state whatever the message says.
        if (loadView != null) loadView.setLayoutState(ExceptionLayout.LayoutState.DATA);
    }

    @Override
    public void onEmpty() {
        View root = getView();
        ExceptionLayout loadView = root == null ? null : root.findViewById(R.id.page_load_state_view);
        if (loadView != null) loadView.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
    }

    @Override
    public void onError(String txt) {
        // Network error
        View root = getView();
        ExceptionLayout loadView = root == null ? null : root.findViewById(R.id.page_load_state_view);
        if (loadView != null) loadView.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
    }

    @Override
    public void onLoading() {
        View root = getView();
        ExceptionLayout loadView = root == null ? null : root.findViewById(R.id.page_load_state_view);
        if (loadView != null) loadView.setLayoutState(ExceptionLayout.LayoutState.LOADING);
    }

    @Override
    public void onLoadResult(Boolean index, String txt) {
        // Results that arrive after detach are dropped, because requireContext would throw.
        if (!isAttached()) return;
        // A null flag means failure: with a message the adapter shows a network error and the
        // message is toasted, and without one nothing changes. True sets COMPLETE and false sets
        // NO_DATA.
        if (index == null) {
            if (txt != null && !StringUtils.isEmpty(txt)) {
                if (feedAdapter != null) feedAdapter.setLoadState(LoadState.NET_ERROR);
                ToastUtils.showToast(requireContext(), txt);
            }
        } else if (index) {
            if (feedAdapter != null) feedAdapter.setLoadState(LoadState.COMPLETE);
        } else {
            if (feedAdapter != null) feedAdapter.setLoadState(LoadState.NO_DATA);
        }
    }

    @Override
    public void onRefreshResult(Boolean index, String txt) {
        if (!isAttached()) return;
        // Any message takes priority: a fixed string resource is toasted instead of the message,
        // and the flag is ignored.
        if (txt != null && !StringUtils.isEmpty(txt)) {
            ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.a1m));
            return;
        }
        // Null counts as success here, so only an explicit FALSE leads to the empty state.
        if (!Boolean.FALSE.equals(index)) {
            View root = getView();
            RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
            if (rv != null) rv.scrollToPosition(0);
        } else {
            ToastUtils.showToast(requireContext(), getString(com.lanlevel.cameraaccts.R.string.o3));
            View root = getView();
            ExceptionLayout loadView = root == null ? null : root.findViewById(R.id.page_load_state_view);
            if (loadView != null) loadView.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onListLoaded(List<FeedBean> list, boolean index) {
        if (!isAttached()) return;
        if (feedAdapter != null) {
            // The boolean is passed straight to addAll, which decides whether to append or
            // replace.
            feedAdapter.addAll(list, index);
        }
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv != null) {
            // Posting defers reportExposure until the new items are laid out, so the visible
            // positions include them.
            rv.post(() -> exposeAfterLayout(this)); // After the interface is drawn
        }
        ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(5, Boolean.TRUE));
    }

    private static void exposeAfterLayout(TemplateFeedFragment fcn) {
        fcn.reportExposure(); // Exposure reporting
    }

    public final void reportExposure() {
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv == null) return;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof StaggeredGridLayoutManager)) return;
        StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
        // The first visible position comes from span 0. When it is 0, the hint is posted to run
        // after the current layout pass.
        int first = slm.findFirstVisibleItemPositions(visiblePositions)[0];
        if (first == 0) {
            rv.post(() -> addHintAfterLayout(TemplateFeedFragment.this)); // After the interface is drawn
        }
        // The last visible position comes from span 1.
        int last = slm.findLastVisibleItemPositions(visiblePositions)[1];
        // Bails out when nothing is visible (-1), the range is inverted, or the last position is
        // past the adapter's item count.
        if (first < 0 || first > last || last >= (feedAdapter == null ? 0 : feedAdapter.getItemCount())) return;
        // IntRange is inclusive, so both first and last are visited.
        for (int n : new IntRange(first, last)) {
            FeedBean bean = null;
            if (feedAdapter != null) bean = feedAdapter.getData(n);
            if (bean == null) continue;
            Object obj = bean.getData();
            if (obj == null) continue;
            // n is decremented only for reporting, so position 6 is reported as 5 and also feeds
            // the stage check as 5. The loop still advances from the range.
            n--;
            // Ads are keyed by their own key, and renderer items by their id as a string. Other
            // data types skip reporting and go straight to the stage check.
            if (obj instanceof AdData) {
                AdData ad = (AdData) obj;
                if (exposedKeys.contains(ad.getKey())) {
                    continue;
                }
                String key = ad.getKey();
                String val = String.valueOf(n);
                String sca = ad.getSource();
                String agn = ad.getTitle();
                String lab = ad.getType();
                String pos = String.valueOf(ad.getPosition());
                EventTracker.trackExposure(StringDecoder.decode(""), StringDecoder.decode(""),
                        key, sca, val, null, agn, pos, lab,
                        StringDecoder.decode(""), null, null, 3104, null);
                exposedKeys.add(ad.getKey());
            } else if (obj instanceof EditRendererBean) {
                EditRendererBean bt = (EditRendererBean) obj;
                if (exposedKeys.contains(String.valueOf(bt.getId()))) {
                    continue;
                }
                // A null id is counted under 0 but stored in exposedKeys as the string form of
                // null.
                ExposureCounter.increment(requireContext(), bt.getId() != null ? bt.getId() : 0);
                EventTracker.trackEvent(StringDecoder.decode(""),
                        null, null, bt.getSubtitle(), null,
                        StringDecoder.decode(""), null, StringDecoder.decode(""),
                        null, null, null, 1878, null);
                exposedKeys.add(String.valueOf(bt.getId()));
            }
            // Staged exposed quantity statistics
            if (maxExposed < n) {
                maxExposed = n;
                // Picks the largest level not above n, for example n = 37 gives 30 and n = 4 gives
                // 0. Level 0 is never sent.
                int lev = 0;
                if (n >= 200) lev = 200;
                else if (n >= 150) lev = 150;
                else if (n >= 100) lev = 100;
                else if (n >= 50) lev = 50;
                else if (n >= 30) lev = 30;
                else if (n >= 15) lev = 15;
                else if (n >= 5) lev = 5;
                // A level is skipped if an earlier pass already sent it, even when maxExposed
                // grows again within the same range.
                if (!reportedThresholds.contains(lev) && lev > 0) {
                    reportedThresholds.add(lev);
                    EventTracker.trackEvent(StringDecoder.decode(""),
                        null, null, null, null, null, null, null,
                        String.valueOf(lev), null, null, 1790, null);
                }
            }
        }
    }

    private void exposeOnIdle() {
        reportExposure();
    }

    public void scrollToTop() {
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv != null) {
            // stopScroll halts any fling first; otherwise the fling would carry the list away from
            // the top after the jump.
            rv.stopScroll();
            rv.scrollToPosition(0);
        }
    }

    @Override
    public void onReload() {
        // Retry restarts the feed the same way the first onResume does.
        if (presenter != null) presenter.initTemplateFeed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial load runs once per view lifetime, while the presenter's onResume runs on
        // every resume.
        if (!firstResumed) {
            if (presenter != null) {
                presenter.initTemplateFeed();
            }
            firstResumed = true;
        }
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public boolean canRefresh() {
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv == null) return false;
        // Returns false when the list is missing and otherwise compares the view's own scroll
        // offset with 0.
        return (rv.getScrollY() == 0);
    }
    @Override
    public RecyclerView getRecyclerView() {
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        return rv;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(com.lanlevel.cameraaccts.R.layout.a1m);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View root = getView();
        RecyclerView view = root == null ? null : root.findViewById(R.id.rv_template_feed);
        // Detaching the adapter from the list happens before the fields are cleared. Clearing the
        // presenter and scroll listener stops late callbacks from reaching them.
        if (view != null) view.setAdapter(null);
        feedAdapter = null;
        presenter = null;
        scrollListener = null;
        // Resetting firstResumed makes the next view's first onResume call initTemplateFeed again.
        firstResumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initRecycler, because the adapter callbacks built there use this presenter.
        if (presenter == null) {
            TemplateFeedPresenter feedPresenter = new TemplateFeedPresenter();
            addPresenter(feedPresenter);
            presenter = feedPresenter;
        }
        initRecycler();
    }

    private static void addHintAfterLayout(TemplateFeedFragment fr) {
        fr.addHintView();
    }

    public final void addHintView() {
        // The hint is only shown while isInitialState is false.
        if (isInitialState) return;

        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv == null) return;

        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof StaggeredGridLayoutManager)) return;
        StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;

        int positions = slm.findFirstVisibleItemPositions(visiblePositions)[0];
        // Works only when item 0 is the first visible item, so child 0 of the list is that item.
        if(positions != 0) return;
        View view = rv.getChildAt(0);
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);

        // Only these holder types get the overlay; any other first item is left untouched.
        if (!(vh instanceof app.template.holder.BaseFragment)
                && !(vh instanceof TagItemViewHolder)
                && !(vh instanceof BannerListHolder)
                && !(vh instanceof NestedItemViewHolder)
                && !(vh instanceof BifacialItemViewHolder)
                && !(vh instanceof TemplateViewHolder)
                && !(vh instanceof TemplateGroupViewHolder)){
            return;
        }

        // The holder is pinned so the overlay is not carried onto another item through recycling.
        // setRecyclable releases it.
        vh.setIsRecyclable(false);
        LoadingHintLayout hintLayout = new LoadingHintLayout(requireContext());

        // Template holders host the overlay in their inner frame, sized to that frame's current
        // width and height.
        if (vh instanceof TemplateViewHolder) {
            FrameLayout parent = vh.itemView.findViewById(com.lanlevel.cameraaccts.R.id.t6);
            hintLayout.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth(), parent.getHeight()));
            parent.addView(hintLayout);
            parent.postInvalidate();
            return;
        }

        if (!(view instanceof ViewGroup)) return;
        ViewGroup viewGroup = (ViewGroup) view;

        // Looks at the direct children of the item: the first ItemRelativeLayout receives the
        // overlay. If an overlay sits earlier as a direct child, nothing is added.
        for (Iterator<View> groups = ViewGroupKt.getChildren(viewGroup).iterator(); groups.hasNext(); ) {
            View group = groups.next();
            if (group instanceof ItemRelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) group;
                for (Iterator<View> children = ViewGroupKt.getChildren(relativeLayout).iterator(); children.hasNext(); ) {
                    View child = children.next();
                    // Guards against a second overlay when reportExposure posts this again.
                    if (child instanceof LoadingHintLayout) return;
                }
                hintLayout.setLayoutParams(new ViewGroup.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight()));
                relativeLayout.addView(hintLayout);
                group.postInvalidate();
                return;
            }
            if (group instanceof LoadingHintLayout) return;
        }
        // With no ItemRelativeLayout child, the overlay covers the whole item root at its current
        // size.
        hintLayout.setLayoutParams(new ViewGroup.LayoutParams(viewGroup.getWidth(), viewGroup.getHeight()));
        viewGroup.addView(hintLayout);
        view.postInvalidate();
    }

    public final void removeHintView() {
        if (isInitialState) return;
        View root = getView();
        RecyclerView rv = root == null ? null : root.findViewById(R.id.rv_template_feed);
        if (rv == null) return;
        // Marks the hint as shown, then rereads the preference so isInitialState reflects the
        // update.
        RateUsPrefs.setShown(getContext(), true);
        isInitialState = RateUsPrefs.shouldShow(getContext());
        View view = rv.getChildAt(0);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (Iterator<View> groups = ViewGroupKt.getChildren(viewGroup).iterator(); groups.hasNext(); ) {
                View group = groups.next();
                if (group instanceof ItemRelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) group;
                    for (Iterator<View> children = ViewGroupKt.getChildren(relativeLayout).iterator(); children.hasNext(); ) {
                        View child = children.next();
                        if (!(child instanceof LoadingHintLayout)) continue;
                        ((LoadingHintLayout) child).cancel();
                        // The overlay's animation is cancelled before removal, and then the item
                        // is made recyclable again.
                        relativeLayout.removeView(child);
                        setRecyclable(view); // lets the item be recycled again
                        break;
                    }
                } else if (group instanceof LoadingHintLayout) {
                    ((LoadingHintLayout) group).cancel();
                    // An overlay attached directly to the item root is removed the same way. The
                    // method then returns after the first one found.
                    viewGroup.removeView(group);
                    setRecyclable(view);
                    return;
                }
            }
        }
    }

    /**
     * Called from the adapter's position and index callbacks.
     */
    private static void removeHintOnScroll(TemplateFeedFragment fcn) {
        fcn.removeHintView();
    }

}
