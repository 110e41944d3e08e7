/*
 * Shows a four-column grid of tab resources from a TabResourceRecyclerViewAdapter that is set from
 * outside. It turns the adapter's load callbacks into ExceptionLayout states and reports which
 * sticker items are on screen. onCreate maps the "classify_type" argument to a tab type stored in
 * faceFusionResultLive. That type picks the adapter background, decides whether reaching the
 * bottom reloads, and limits exposure reporting to the normal type (0). Scroll-idle, item-loaded,
 * list-loaded and onShow events all lead to reportExposure. The list only receives the adapter
 * held when onViewCreated runs, and onDestroyView unhooks the listeners added there and in
 * setTabAdapter.
 */
package app.core.common.feature.sticker.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.core.common.feature.sticker.DimenUtils;
import app.core.common.feature.sticker.Sticker;
import app.core.common.feature.sticker.StringDecoder;
import app.core.common.feature.sticker.core.BaseFragment;
import app.core.common.feature.sticker.core.EventReporter;
import app.core.common.feature.sticker.core.ExposureMonitor;
import app.core.common.feature.sticker.model.resource.edit.EditRendererBean;
import app.core.common.feature.sticker.tab.resource.TabResourceRecyclerViewAdapter;
import app.core.common.feature.state.common.common.LoadState;
import app.core.common.feature.util.Features;
import app.ui.util.ToastUtils;
import app.filter.base.FilterLoadListener;
import app.filter.base.TextureLoader;
import valrirel.ExceptionLayout;

public final class EventTracker extends BaseFragment implements TextureLoader {
    public TabResourceRecyclerViewAdapter tabAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Starts true and is cleared by the adapter's first onSuccess. While it is true, scrolling to
     * the bottom calls refreshList.
     */
    public boolean StickerHelper = true;
    /**
     * Kept so a state set before the view exists can be applied in onViewCreated.
     */
    public ExceptionLayout.LayoutState layoutState = ExceptionLayout.LayoutState.LOADING;
    /**
     * Set by scrollToTop and consumed by scrollToTopOnLayout. A null value counts as false.
     */
    public Boolean pendingScrollTop;
    /**
     * Holds the tab type. onCreate always overwrites this initial value.
     */
    public int faceFusionResultLive = TAB_TYPE_VIDEO;
    /**
     * These four fields are filled by setTextureParams and pushed to the adapter by setIconHeight.
     * Until then the ids stay -1 and the others stay null.
     */
    public int sourceId = -1;
    public int sourceType = -1;
    public String backgroundColor;
    public EditRendererBean editRendererBean;
    public FilterLoadListener filterLoadListener;
    /**
     * Snapshot of LoadState.isLoaded(). onShow compares it with the current value so it rebinds
     * the list only once after loading finishes.
     */
    public boolean loaded;

    /**
     * Registered with the ExposureMonitor singleton only for the default tab, and removed again in
     * onDestroyView.
     */
    public ExposureMonitor.DataCallback dataCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaded = LoadState.isLoaded();
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("classify_id");
        }
        if (args != null) {
            args.getString("classify_name");
        }
        int local;
        // A missing bundle or key gives 0, the normal tab. Known values map to the constant with
        // the same number, and any other value falls to HOT. For example, 7 becomes 5.
        int base = args == null ? 0 : args.getInt(TAB_TYPE);
        switch (base) {
            case 0:
                local = 0;
                break;
            case 1:
                local = TAB_TYPE_NEW;
                break;
            case 2:
                local = TAB_TYPE_RANK;
                break;
            case 3:
                local = TAB_TYPE_FOLLOW;
                break;
            case 4:
                local = TAB_TYPE_VIDEO;
                break;
            case 6:
                local = TAB_TYPE_OTHER_USER;
                break;
            case 10:
                local = TAB_TYPE_MY_FAV;
                break;
            default:
                local = TAB_TYPE_HOT;
                break;
        }
        faceFusionResultLive = local;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentTabLayoutV2 = inflater.inflate(Sticker.fragment_tab_layout_v2, container, false);
        return fragmentTabLayoutV2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The singleton holds this anonymous callback, which captures the fragment. Removing it
        // stops the monitor from keeping a fragment whose view is gone.
        ExposureMonitor.DataCallback callback = dataCallback;
        if (callback != null) {
            ExposureMonitor.Companion.getInstance().removeDataCallback(callback);
            dataCallback = null;
        }
        // The adapter can outlive the view, so its listener, loader and filter listener are
        // cleared to stop callbacks into this fragment.
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.setListener(null);
            adapter.attach(null);
            adapter.setFilterLoadListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GridLayoutManager extends LinearLayoutManager, so the grid fits the field type and its
        // visible-position queries.
        this.layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        // Reapplies any state recorded while the view did not exist.
        setLayoutState(layoutState);
        RecyclerView rv = getView().findViewById(DimenUtils.recyclerView);
        LinearLayoutManager layoutManager3 = this.layoutManager;
        Objects.requireNonNull(layoutManager3);
        rv.setLayoutManager(layoutManager3);
        // The HOT tab gets one background and every other tab another. Nothing happens if no
        // adapter has been set yet.
        if (faceFusionResultLive == TAB_TYPE_HOT) {
            TabResourceRecyclerViewAdapter adapter = tabAdapter;
            if (adapter != null) {
                adapter.setBackgroundColor("#FF222222");
            }
        } else {
            TabResourceRecyclerViewAdapter adapter = tabAdapter;
            if (adapter != null) {
                adapter.setBackgroundColor("#FFECECEC");
            }
        }
        rv.setAdapter(tabAdapter);
        rv.addOnScrollListener(EventTracker.this.new ScrollListener());
        rv.setItemAnimator(null);
        ((ExceptionLayout) getView().findViewById(DimenUtils.resource_exception_layout)).setReloadOnclickListener(
                new ExceptionLayout.ReloadListener() {
                    @Override
                    public void onReload() {
                        EventTracker.this.refreshList();
                    }
                });
        // Honors a scrollToTop call made before this view existed.
        scrollToTopOnLayout();
        // Only the normal tab tracks exposure. The null check prevents registering a second
        // callback.
        if (isDefaultType() && dataCallback == null) {
            dataCallback = new ExposureMonitor.DataCallback() {
                @Override
                public void onItemLoaded(int position) {
                    // item 加载后进行露出上报
                    if (EventTracker.this.isLoadedReady()) {
                        EventTracker.this.reportExposure();
                    }
                }
            };
            ExposureMonitor.Companion.getInstance().setDataCallback(dataCallback);
        }
    }

    private static final int TAB_TYPE_NORMAL = 0;

    private static final int TAB_TYPE_NEW = 1;

    private static final int TAB_TYPE_RANK = 2;

    private static final int TAB_TYPE_FOLLOW = 3;

    private static final int TAB_TYPE_VIDEO = 4;

    private static final int TAB_TYPE_OTHER_USER = 6;

    private static final int TAB_TYPE_MY_FAV = 10;

    private static final int TAB_TYPE_HOT = 5;

    private static final String TAB_TYPE = "classify_type";

    public final void setFilterLoadListener(FilterLoadListener filterLoadListener) {
        this.filterLoadListener = filterLoadListener;
    }

    /**
     * Pushes the stored texture parameters to the adapter. Does nothing without an adapter.
     */
    public final void setIconHeight() {
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.setParams(sourceId, sourceType, backgroundColor, editRendererBean);
        }
    }

    public final void refreshList() {
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * z controls only whether this fragment is attached as the adapter's TextureLoader. The load
     * listener is installed on any non-null adapter, and passing null just clears tabAdapter.
     */
    public final void setTabAdapter(boolean z, TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter) {
        tabAdapter = tabResourceRecyclerViewAdapter;
        if (z && tabResourceRecyclerViewAdapter != null) {
            tabResourceRecyclerViewAdapter.attach(EventTracker.this);
        }
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        if (adapter != null) {
            adapter.setListener(new TabResourceRecyclerViewAdapter.TabLoadListener() {
                @Override
                public void onSuccess() {
                    // After the first success, reaching the bottom no longer triggers refreshList.
                    EventTracker.this.StickerHelper = false;
                    setLayoutState(ExceptionLayout.LayoutState.DATA);
                }

                @Override
                public void onError() {
                    setLayoutState(ExceptionLayout.LayoutState.ERROR);
                }

                @Override
                public void onNoNet() {
                    setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                }

                // Keeps showing data but warns about the network. The isAdded check avoids using a
                // null context once detached.
                @Override
                public void onOfflineData() {
                    setLayoutState(ExceptionLayout.LayoutState.DATA);
                    if (EventTracker.this.isAdded()) {
                        ToastUtils.show(EventTracker.this.getContext(), StringDecoder.no_network);
                    }
                }

                @Override
                public void onEmpty() {
                    setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                }

                // Posting lets the RecyclerView lay out the new items first, so the visible
                // positions read in reportExposure match the loaded data.
                @Override
                public void onLoaded() {
                    setLayoutState(ExceptionLayout.LayoutState.DATA);

                    // post 到列表的消息队列后再上报露出
                    if (EventTracker.this.isLoadedReady()) {
                        View root = EventTracker.this.getView();
                        RecyclerView rv = (RecyclerView) (root == null ? null
                                : root.findViewById(DimenUtils.recyclerView));

                        if (rv != null) {
                            rv.post(() -> EventTracker.this.reportExposure());
                        }
                    }
                }

                // A failed load keeps the current data visible and only shows a toast.
                @Override
                public void onLoadFailed() {
                    setLayoutState(ExceptionLayout.LayoutState.DATA);
                    if (EventTracker.this.isAdded()) {
                        ToastUtils.show(EventTracker.this.getContext(), StringDecoder.store_load_failed);
                    }
                }

                @Override
                public void onLoadingStart() {
                    setLayoutState(ExceptionLayout.LayoutState.LOADING);
                }
            });
        }
    }

    public final boolean isDefaultType() {
        return faceFusionResultLive == EventTracker.this.TAB_TYPE_NORMAL;
    }

    public final void onScrollBottom() {
        if (StickerHelper) {
            refreshList();
        }
    }

    /**
     * Reports only when all of these hold: the tab is normal, the monitor status is 0, the monitor
     * count is not 2, the layout manager and adapter exist, and the visible range is valid. It
     * joins the sticker ids of visible EditRendererBean items with commas, skipping and not
     * counting other items. Example: positions 3 to 5 are visible, 3 and 5 are beans with ids "a"
     * and "c", and 4 is not a bean. This gives id "a,c" and count 2.
     */
    public final void reportExposure() {
        if (!isDefaultType()) return;
        boolean shouldReport = ExposureMonitor.Companion.getInstance().onStatus() == 0;
        if (EventTracker.this.TAB_TYPE_NORMAL != faceFusionResultLive) {
            shouldReport = false;
        }
        if (!shouldReport) return;

        int type = ExposureMonitor.Companion.getInstance().getCount();

        if (type == 2) return;

        if (layoutManager == null) return;
        if (tabAdapter == null) return;

        String id = "";
        int count = 0;

        int startLoc = layoutManager.findFirstVisibleItemPosition();
        int endLoc = layoutManager.findLastVisibleItemPosition();

        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so nothing is reported
        // then.
        if (startLoc < 0 || startLoc > endLoc) return;
        // Skips the report when laid-out positions run past the adapter's current data, since
        // getItem could not serve them.
        if (endLoc >= tabAdapter.getItemCount()) return;

        Object each = null;
        // 拼接可见 item 的 id
        for (int i = startLoc; i <= endLoc; i++) {
            each = tabAdapter.getItem(i);
            if (each instanceof EditRendererBean) {
                count += 1;
                if (!id.isEmpty()) {
                    id += ("," + ((EditRendererBean) each).getStickerId());
                } else {
                    id = ((EditRendererBean) each).getStickerId();
                }
            }
        }
        // 上报可见 item 的 id 列表
        EventReporter.report(id, "cutout_edit_page", type != 0 ? 1 : 0, String.valueOf(count));
    }

    /**
     * Needs the view to exist. It waits for a global layout in which the list has a positive
     * measured height, then scrolls to position 0 and removes itself. Until that height is
     * positive the listener stays registered.
     */
    public final void scrollToTopOnLayout() {
        if (!Boolean.TRUE.equals(pendingScrollTop)) return;
        pendingScrollTop = Boolean.FALSE;
        RecyclerView rv = getView().findViewById(DimenUtils.recyclerView);
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = EventTracker.this.getView();
                RecyclerView rv = (RecyclerView) (root == null ? null
                        : root.findViewById(DimenUtils.recyclerView));
                if (rv == null) {
                    return;
                }
                View root2 = EventTracker.this.getView();
                RecyclerView rv2 = (RecyclerView) (root2 == null ? null
                        : root2.findViewById(DimenUtils.recyclerView));
                if (rv2.getMeasuredHeight() > 0) {
                    LinearLayoutManager manager = EventTracker.this.layoutManager;
                    if (manager != null) {
                        manager.scrollToPosition(0);
                    }
                    // Features.enabled chooses between the current and the deprecated
                    // ViewTreeObserver removal method.
                    if (Features.enabled) {
                        EventTracker.this.getView().findViewById(DimenUtils.recyclerView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        EventTracker.this.getView().findViewById(DimenUtils.recyclerView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Scrolls at once if the view exists. The flag stays set until the next onViewCreated consumes
     * it through scrollToTopOnLayout.
     */
    public final void scrollToTop() {
        pendingScrollTop = Boolean.TRUE;
        View root = getView();
        RecyclerView rv = (RecyclerView) (root == null ? null : root.findViewById(DimenUtils.recyclerView));
        if (rv != null) {
            rv.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * Always records the state, but updates the ExceptionLayout only while the view exists.
     */
    public final void setLayoutState(ExceptionLayout.LayoutState state) {
        layoutState = state;
        View root = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (root == null ? null
                : root.findViewById(DimenUtils.resource_exception_layout));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(state);
        }
    }

    /**
     * Reports exposure when scrolling settles and asks for more data at the bottom.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Bottom is reached when extent plus offset meets the range. For example, range 2000,
            // extent 800 and offset 1200 gives 2000 >= 2000. This only counts on downward scrolls,
            // and never on NEW or FOLLOW tabs.
            if (dy > 0
                            && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() &&
                            faceFusionResultLive != TAB_TYPE_NEW && faceFusionResultLive != TAB_TYPE_FOLLOW) {
                onScrollBottom();
            }
        }
    }

    @Override
    public void setTextureParams(int sourceId, int sourceType, String backgroundColor, EditRendererBean editRendererBean) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        // A null backgroundColor throws here, after sourceId and sourceType have already been
        // updated.
        Objects.requireNonNull(backgroundColor);
        this.backgroundColor = backgroundColor;
        this.editRendererBean = editRendererBean;
        FilterLoadListener listener = filterLoadListener;
        if (listener != null && listener != null) {
            listener.setEditRenderer(editRendererBean);
        }
    }

    @Override
    public void onShow() {
        TabResourceRecyclerViewAdapter adapter = tabAdapter;
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount > 0) {
            RecyclerView rv = getView().findViewById(DimenUtils.recyclerView);
            rv.post(() -> EventTracker.this.reportExposure());
        }

        // Rebinds every item once when LoadState has become loaded since the last snapshot.
        if (!loaded && LoadState.isLoaded()) {
            RecyclerView.Adapter adapter2 = tabAdapter;

            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }

            loaded = LoadState.isLoaded();
        }
    }
}
