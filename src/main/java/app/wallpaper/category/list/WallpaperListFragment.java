/*
 * Shows one category of wallpapers as a staggered grid, loading item groups through a PhotoAdapter
 * and displaying them in a WallpaperAdapter. onViewCreated builds the grid and its adapter, the
 * first onResume starts loading, and loadData builds or advances the Bounds query before asking
 * the PhotoAdapter for a group. The result callback installed in the constructor drops items whose
 * ids were already shown. showList then replaces the list or appends to it, depending on
 * isRefreshing. Item clicks open WallpaperDeActivity with the current items, and onDestroyView
 * detaches the listeners and adapters.
 */
package app.wallpaper.category.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import valrirel.DragAwareSwipeRefreshLayout;
import valrirel.ExceptionLayout;

import app.ui.base.BaseFragment;
import app.ui.base.LoadMoreAdapter;
import app.ui.base.LoadState;
import app.ui.util.ToastUtils;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ScanThrottle;
import app.display.hdr.device.analytics.EventTracker;
import app.data.feed.page.photo.PhotoAdapter;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.model.catalog.Attachment;
import app.model.catalog.ItemGroup;
import app.model.catalog.SeriesBook;
import app.geometry.Bounds;
import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;

/**
 * State lives in public fields that the callbacks below read and write; the grid adapter exists
 * only between setupRecycler and onDestroyView.
 */
public final class WallpaperListFragment extends BaseFragment {
    /**
     * The category's name goes into tracked events, and the category itself is passed to
     * WallpaperDeActivity; it may be null, so every read checks it.
     */
    public Attachment category;
    /**
     * Chooses the query shape in createQuery: 1 and 2 have fixed values, and any other value is
     * copied into the query's bottom field.
     */
    public int type;
    public String title;
    /**
     * 0 gives a two-column grid and any other value three columns; only 1 sets the
     * WallpaperAdapter flag. It is also passed to loadGroup and WallpaperDeActivity.
     */
    public int spanMode;
    /**
     * Only the four-argument constructor sets this, always to true; it chooses which page string
     * the tracked events use.
     */
    public boolean landscape;
    /**
     * Lets onResume start the first load only once per fragment instance.
     */
    public boolean hasResumed;
    /**
     * Copy of isExpanded from the last result; while true, loadData(TRUE) stops at once with a
     * NO_DATA state and sends no request.
     */
    public boolean isSuccess;
    public final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * Current request; createQuery builds a fresh one, and loadData(TRUE) derives the next one
     * from it by adding one to left.
     */
    public Bounds query;
    /**
     * True means the next result is appended to the grid; false means it replaces the list and
     * resets loadedIds.
     */
    public boolean isRefreshing;
    /**
     * Ids of items already shown, used to skip duplicates across appended results.
     */
    public final ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * Null before setupRecycler runs and after onDestroyView, which is why every use is
     * null-checked.
     */
    public WallpaperAdapter wallpaperAdapter;

    public WallpaperListFragment() {
        // On a failed load, marks the footer as a network error, and stops the pull-to-refresh
        // spinner unless an append was in progress.
        this.adapter.setErrorCallback((position, message) -> {
            LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setLoadState(LoadState.NET_ERROR);
            }
            if (!this.isRefreshing) {
                View view = this.getView();
                ((DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout))).setRefreshing(false);
            }
            ToastUtils.showToast(this.getContext(), StringDecryptor.decrypt(""));
            return Unit.INSTANCE;
        });
        // An expanded response with no items ends loading with NO_DATA; any other response has its
        // items filtered by id and shown.
        this.adapter.setResultCallback(response -> {
            ItemGroup rsp = response;
            // Stored before the empty check, so a later loadData(TRUE) sees it even when this
            // result was empty.
            this.isSuccess = rsp.isExpanded();
            if (rsp.isExpanded()) {
                Collection collection = rsp.getItems();
                if (collection == null || collection.isEmpty()) {
                    LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.setLoadState(LoadState.NO_DATA);
                    }
                    ToastUtils.showToast(this.getContext(), StringDecryptor.decrypt(""));
                    if (!this.isRefreshing) {
                        View view = this.getView();
                        ((DragAwareSwipeRefreshLayout) (view != null ? view.findViewById(IdResources.refresh_layout) : null)).setRefreshing(false);
                    }
                    return Unit.INSTANCE;
                }
            }
            // A replacing load starts a new id set, so items from the previous list don't block
            // the same items coming back.
            if (!this.isRefreshing) {
                this.loadedIds.clear();
            }
            ArrayList<SeriesBook> arrayList = new ArrayList<>();
            Iterator<SeriesBook> iterator = rsp.getItems().iterator();
            // Example: with loadedIds [3, 7] and incoming ids 7, 9, 9, only the first 9 is kept,
            // and loadedIds becomes [3, 7, 9].
            while (iterator.hasNext()) {
                SeriesBook seriesBook = iterator.next();
                // skip items that are already listed
                if (!this.loadedIds.contains(seriesBook.getId())) {
                    this.loadedIds.add(Integer.valueOf(seriesBook.getId()));
                    arrayList.add(seriesBook);
                }
            }
            LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setLoadState(LoadState.COMPLETE);
            }
            // isRefreshing still holds the mode loadData set for this request, so the result
            // appends for loadData(TRUE) and replaces otherwise.
            this.showList(arrayList, this.isRefreshing);
            String page = StringDecryptor.decrypt(this.landscape ? "" : "");
            Attachment attachment = this.category;
            String name = attachment == null ? null : attachment.getName();
            // In the trailing mask 24574 (binary 101111111111110) only bits 0 and 13 are clear,
            // the positions of the two values actually passed: page and name.
            EventTracker.trackEvent$default(page, null, null, null, null, null, null, null, null, null, null, null, null, name, null, 24574, null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Wires the refresh layout, grid, footer callbacks and reload button; it runs from
     * onViewCreated because every view is looked up through getView.
     */
    public final void setupRecycler() {
        View view = this.getView();
        DragAwareSwipeRefreshLayout refreshLayout = (DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout));
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(), com.lanlevel.cameraaccts.R.color.colorPrimary));
            // A pull-to-refresh starts a replacing load (FALSE).
            refreshLayout.setOnRefreshListener(() -> this.loadData(Boolean.FALSE));
        }
        // Vertical staggered grid: two spans when spanMode is 0, three otherwise.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(this.spanMode == 0 ? 2 : 3, 1);
        WallpaperAdapter adapter = new WallpaperAdapter(this.spanMode == 1 ? true : false);
        // The footer's retry requests an append (TRUE), while its load-more requests a new query
        // (FALSE); see loadData for how each value shapes the query.
        adapter.setOnRetry(() -> {
            this.loadData(Boolean.TRUE);
            return Unit.INSTANCE;
        });
        adapter.setOnLoadMore(() -> {
            this.loadData(Boolean.FALSE);
            return Unit.INSTANCE;
        });
        adapter.setCategoryTitle(this.title);
        // Assigned before the grid gets it, so the PhotoAdapter callbacks, which read this field,
        // already see it.
        this.wallpaperAdapter = adapter;
        View listParent = this.getView();
        RecyclerView recyclerView = (RecyclerView) (listParent == null ? null : listParent.findViewById(IdResources.rv_wallpaper_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(this.wallpaperAdapter);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }
        View stateParent = this.getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (stateParent != null ? stateParent.findViewById(IdResources.page_load_state_view) : null);
        if (exceptionLayout != null) {
            // Reloading from the state view builds a fresh query and replaces the list.
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    WallpaperListFragment.this.loadData(Boolean.FALSE);
                }
            });
        }
    }

    /**
     * Bound as the grid's item click listener in showList; n is the clicked position, and string
     * is forwarded into the tracked event.
     */
    public static final void onItemClick(WallpaperListFragment wallpaperListFragment, int n, String string) {
        // Both the tracking and the launch are skipped when ScanThrottle.allow(500L) returns
        // false.
        if (ScanThrottle.allow(500L)) {
            String page = StringDecryptor.decrypt(wallpaperListFragment.landscape ? "" : "");
            Attachment attachment = wallpaperListFragment.category;
            // In the trailing mask 64510 the clear bits are 0, 10 and 16, the positions of the
            // three values passed: page, category name and string.
            EventTracker.track(page, null, null, null, null, null, null, null, null, null,
                    attachment == null ? null : attachment.getName(),
                    null, null, null, null, null, string, 64510, null);
            Context context = wallpaperListFragment.getContext();
            Attachment category = wallpaperListFragment.category;
            WallpaperAdapter adapter = wallpaperListFragment.wallpaperAdapter;
            // Passes the adapter's whole current item list, the clicked index, the current query
            // and the display settings.
            WallpaperDeActivity.launch(context, category, (ArrayList) (adapter != null ? adapter.getItems() : null), n,
                    wallpaperListFragment.query, wallpaperListFragment.spanMode, wallpaperListFragment.landscape);
        }
    }

    /**
     * TRUE continues from the current query and appends; FALSE or null builds a new query with
     * createQuery and replaces the list.
     */
    public final void loadData(Boolean refreshing) {
        // Once a result came back expanded, further appends are refused and the footer shows
        // NO_DATA.
        if (this.isSuccess && Intrinsics.areEqual(refreshing, Boolean.TRUE)) {
            ToastUtils.showToast(this.getContext(), StringDecryptor.decrypt(""));
            LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setLoadState(LoadState.NO_DATA);
            }
            View view = this.getView();
            ((DragAwareSwipeRefreshLayout) (view != null ? view.findViewById(IdResources.refresh_layout) : null)).setRefreshing(false);
            return;
        }
        Bounds bounds = null;
        if (Intrinsics.areEqual(refreshing, Boolean.TRUE)) {
            Bounds current = this.query;
            if (current != null) {
                // Example: query (1, 20, 0, 5) becomes (2, 20, 0, 5), and only left changes. If
                // query is null, bounds stays null and no request is sent.
                bounds = new Bounds(current.getLeft() + 1, current.getTop(), current.getRight(), current.getBottom());
            }
        } else {
            bounds = this.createQuery();
        }
        this.query = bounds;
        // null counts as false, so the first load from onResume replaces the list.
        this.isRefreshing = refreshing != null ? refreshing.booleanValue() : false;
        Bounds bounds2 = this.query;
        if (bounds2 != null) {
            // The last argument is true only for an explicit FALSE; null, as passed by onResume
            // and retryIfNeeded, gives false.
            this.adapter.loadGroup(this.spanMode, bounds2, Intrinsics.areEqual(refreshing, Boolean.FALSE));
        }
    }

    /**
     * Every fresh query starts with left 1 and top 20; right and bottom depend on type.
     */
    public final Bounds createQuery() {
        Bounds bounds;
        int n = 1;
        int n2 = 20;
        int n3 = -1;
        // Examples: type 1 gives (1, 20, 1, -1), type 2 gives (1, 20, -1, -1), and type 7 gives
        // (1, 20, 0, 7).
        switch (this.type) {
            default: {
                bounds = new Bounds(n, n2, 0, this.type);
                break;
            }
            case 2: {
                bounds = new Bounds(n, n2, n3, n3);
                break;
            }
            case 1: {
                bounds = new Bounds(n, n2, n, n3);
            }
        }
        return bounds;
    }

    /**
     * Returns at once when the fragment is not attached, so such a result leaves the grid
     * unchanged.
     */
    public final void showList(List<SeriesBook> list, boolean refreshing) {
        if (!this.isAttached()) {
            return;
        }
        View view = this.getView();
        ((DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout))).setRefreshing(false);
        // Keeps isRefreshing in step with the mode this list was shown in.
        this.isRefreshing = refreshing;
        if (!refreshing) {
            WallpaperAdapter adapter = this.wallpaperAdapter;
            if (adapter != null) {
                adapter.setItems(list);
            }
        } else {
            LoadMoreAdapter baseAdapter = this.wallpaperAdapter;
            if (baseAdapter != null) {
                baseAdapter.addData(list);
            }
        }
        WallpaperAdapter adapter = this.wallpaperAdapter;
        if (adapter != null) {
            // Set again on every result, and routes each click to onItemClick with this fragment.
            adapter.setOnItemClickListener((position, string) -> onItemClick(this, position, string));
        }
        Bounds bounds = this.query;
        // right is 1 only for queries built for type 1, and loadData(TRUE) keeps it unchanged.
        Integer queryType = bounds == null ? null : bounds.getRight();
        // When both stored flags allow it, the viewer opens at position 0 by itself; the second
        // flag is then written false, so this happens once until that flag is set again.
        if (queryType != null && queryType.intValue() == 1
                && MultiProcessPrefs.getBoolean(AppInfo.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true)
                && MultiProcessPrefs.getBoolean(AppInfo.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false)) {
            Context context = this.getContext();
            Attachment category = this.category;
            WallpaperAdapter itemsAdapter = this.wallpaperAdapter;
            WallpaperDeActivity.launch(context, category, (ArrayList) (itemsAdapter != null ? itemsAdapter.getItems() : null), 0,
                    this.query, this.spanMode, this.landscape);
            MultiProcessPrefs.putBoolean(AppInfo.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        }
        LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(LoadState.COMPLETE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.setupRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume starts the initial load with null, which builds a fresh query and
        // replaces the list, and logs one exposure event.
        if (!this.hasResumed) {
            this.hasResumed = true;
            this.loadData(null);
            String string = StringDecryptor.decrypt("");
            Attachment attachment = this.category;
            // In the trailing mask 1918 the clear bits are 0 and 7, matching the two values
            // passed: page and category name.
            EventTracker.logExposure(string, null, null, null, null, null, null,
                    attachment != null ? attachment.getName() : null, null, null, null, 1918, null);
        }
    }

    @Override
    public void onShowData() {
        View view = this.getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view == null ? null : view.findViewById(IdResources.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
        }
    }

    @Override
    public void onShowLoading() {
        View view = this.getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view == null ? null : view.findViewById(IdResources.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        }
    }

    @Override
    public void onEmpty() {
        View view = this.getView();
        SwipeRefreshLayout layout = (DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout));
        if (layout != null) {
            layout.setRefreshing(false);
        }
        View stateParent = this.getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (stateParent != null ? stateParent.findViewById(IdResources.page_load_state_view) : null);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
        }
    }

    @Override
    public void onError(String string) {
        View view = this.getView();
        SwipeRefreshLayout layout = (DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout));
        if (layout != null) {
            layout.setRefreshing(false);
        }
        View stateParent = this.getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (stateParent != null ? stateParent.findViewById(IdResources.page_load_state_view) : null);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
        }
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        // Sets fragment_single_category as the content layout through the BaseFragment hook.
        super.onCreateContent(bundle);
        this.setContentLayout(LayoutResources.fragment_single_category);
    }

    /**
     * Starts a fresh, replacing load only while the footer reports load-more as enabled; it does
     * nothing while wallpaperAdapter is null.
     */
    public final void retryIfNeeded() {
        LoadMoreAdapter loadMoreAdapter = this.wallpaperAdapter;
        if (loadMoreAdapter != null && loadMoreAdapter.isLoadMoreEnabled()) {
            this.loadData(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: refresh listener and child views, then loader callbacks, then footer and
        // click callbacks, then the grid's adapter; finally wallpaperAdapter becomes null.
        super.onDestroyView();
        View view = this.getView();
        DragAwareSwipeRefreshLayout dragAwareSwipeRefreshLayout = (DragAwareSwipeRefreshLayout) (view == null ? null : view.findViewById(IdResources.refresh_layout));
        if (dragAwareSwipeRefreshLayout != null) {
            dragAwareSwipeRefreshLayout.setOnRefreshListener(null);
            dragAwareSwipeRefreshLayout.removeAllViews();
            ViewParent parent = dragAwareSwipeRefreshLayout.getParent();
            ViewGroup viewGroup;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                // Also empties the refresh layout's parent ViewGroup, when it has one.
                viewGroup.removeAllViews();
            }
        }
        // The callbacks installed by the constructor capture this fragment; setting them to null
        // removes those references from the loader.
        this.adapter.setErrorCallback(null);
        this.adapter.setResultCallback(null);
        WallpaperAdapter wallpaperAdapter = this.wallpaperAdapter;
        if (wallpaperAdapter != null) {
            wallpaperAdapter.setOnRetry(null);
            wallpaperAdapter.setOnLoadMore(null);
            wallpaperAdapter.setOnItemClickListener(null);
        }
        View listParent = this.getView();
        RecyclerView recyclerView = (RecyclerView) (listParent == null ? null : listParent.findViewById(IdResources.rv_wallpaper_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        this.wallpaperAdapter = null;
    }

    /**
     * Configures one category list: n becomes type, string becomes title and n2 becomes spanMode,
     * and landscape is set to true; this() installs the loader callbacks first.
     */
    public WallpaperListFragment(String string, int n, Attachment catalog, int n2) {
        this();
        this.type = n;
        this.title = string;
        this.category = catalog;
        this.spanMode = n2;
        this.landscape = true;
    }
}
