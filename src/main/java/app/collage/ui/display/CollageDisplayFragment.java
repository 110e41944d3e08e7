/*
 * Shows one group of collage items, picked by the "index_id" argument, in a three-column grid,
 * with native ads placed between the items, and an ExceptionLayout over the grid that shows
 * loading, empty, error, no-network or data states. On first resume, and on each press of reload,
 * loadData sets the LOADING state and asks the AppContext listener to select this group. The host
 * then calls refreshAds or setLoadedState, which switch to DATA once the adapter has items and
 * redraw the grid. A RecyclerAdManager made in onViewCreated places ads, reports them back through
 * its callbacks to the EventTracker adapter, and is released in onDestroy.
 */
package app.collage.ui.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrirel.EditDisplayView;
import valrirel.ExceptionLayout;

import app.ad.flow.nativead.RecyclerAdManager;
import ads.interstitial.AdPlacementRules;
import app.common.core.lib.ads.model.AdEventObserver;
import app.gallery.puzzle.LayoutIds;
import app.gallery.puzzle.ViewIds;
import app.display.hdr.device.collage.ui.AppContext;
import app.display.hdr.device.collage.ui.EventTracker;
import ads.config.NativeAdWrapper;
import app.channel.AppInfo;

/**
 * Combine display interface code
 */
public final class CollageDisplayFragment extends Fragment {

    /**
     * Group index read from the arguments in onCreate; it stays -1 until then and is passed to
     * both the adapter and selectGroup.
     */
    public int index = -1;

    public EventTracker adapter;

    public AppContext childFragmentListener;

    /**
     * Last status asked for, kept even while the fragment isn't added, so onViewCreated can show
     * it on the new layout.
     */
    public EditDisplayView.EditDisplayStatus status = EditDisplayView.EditDisplayStatus.LOADING;

    public RecyclerAdManager stickerHelper;

    /**
     * Ensures onResume starts loadData only on the first resume; later reloads come from the
     * reload listener.
     */
    public boolean dataRequested = false;

    public GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to be set before creation; a missing "index_id" key reads as
        // 0 through Bundle.getInt.
        Bundle bundle = getArguments();
        this.index = bundle.getInt("index_id");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(
                        LayoutIds.fragment_display_layout, container,
                        /* attachToRoot= */
                        false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager when the fragment is destroyed; if onViewCreated never ran,
        // nothing was made and nothing is released.
        RecyclerAdManager recyclerAdManager = stickerHelper;
        if (recyclerAdManager != null) {
            recyclerAdManager.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataRequested) {
            loadData();
            dataRequested = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a status that was set before the view existed, such as the initial LOADING.
        setStatus(status);
        // Three spans per row; the span lookup below lets ad rows take all three.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new EventTracker(index);
        if (adapter != null) {
            // The listener reaches the adapter only here, so setChildFragmentListener must be
            // called before the view is created for the adapter to get it.
            adapter.setAppContext(childFragmentListener);
        }
        recyclerView = getView() == null ? null : getView().findViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView = getView() == null ? null : getView().findViewById(ViewIds.recyclerView);
        // With no item animator, notifyDataSetChanged and ad swaps redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        ExceptionLayout exceptionLayout =
                getView() == null
                        ? null
                        : getView().findViewById(ViewIds.resource_exception_layout);
        exceptionLayout.setReloadOnclickListener(
                new ExceptionLayout.ReloadListener() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // An ad takes a whole row. For example, with an ad at position 6,
                            // items 0 to 5 fill two rows, the ad fills the third, and item 7
                            // starts the fourth.
                            if (adapter != null && adapter.isNativeAd(position)) {
                                return 3;
                            } else {
                                return 1;
                            }
                        }
                    });
        }
        // Made last, so the adapter and recycler view are already set up when its callbacks first
        // run.
        createStickerHelper();
    }

    /**
     * Adds one ad at position stickerHelper.getCount(), but only when the adapter has more items
     * than that count. For example, with 10 items and a count of 3 the ad goes to position 3; with
     * a count of 10 nothing is added.
     */
    public final void loadMoreAds() {
        RecyclerAdManager stickerHelper = this.stickerHelper;
        if (stickerHelper == null) {
            return;
        }
        // The reset runs before the context, readiness and count checks, so it happens even when
        // no ad is added.
        stickerHelper.reset();
        if (getContext() == null) {
            return;
        }
        if (!stickerHelper.isReady()) {
            return;
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= stickerHelper.getCount()) {
            return;
        }
        NativeAdWrapper nativeAd = stickerHelper.getNativeAd();
        if (nativeAd == null) {
            // If no native ad is ready, a wrapper with the channel id and no ad is used instead.
            nativeAd = new NativeAdWrapper(AppInfo.getChannelId(), /* nativeAd= */ null);
        }
        AdEventObserver ad = new AdEventObserver(43, nativeAd);
        if (adapter != null) {
            adapter.updateNativeAd(stickerHelper.getCount(), ad, false);
        }
    }

    public final void loadData() {
        // LOADING is shown before the listener is asked, so the overlay covers the grid until the
        // host reports a result.
        setStatus(EditDisplayView.EditDisplayStatus.LOADING);
        if (childFragmentListener != null) {
            childFragmentListener.selectGroup(index);
        }
    }

    public final void setChildFragmentListener(AppContext childFragmentListener) {
        this.childFragmentListener = childFragmentListener;
    }

    public final void setStatus(EditDisplayView.EditDisplayStatus statusCode) {
        status = statusCode;
        // The status is stored before this check, so a status set while the fragment is detached
        // still shows later through onViewCreated.
        if (!isAdded()) {
            return;
        }
        // Each status maps to the ExceptionLayout state of the same name.
        switch (statusCode) {
            case LOADING:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
                }
                break;
            case EMPTY:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                }
                break;
            case EMPTY_NO_TRY:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
                }
                break;
            case ERROR:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                }
                break;
            case NO_NET:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                }
                break;
            case DATA:
                {
                    ExceptionLayout exceptionLayout =
                            getView() == null
                                    ? null
                                    : getView()
                                    .findViewById(ViewIds.resource_exception_layout);
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
                }
                break;
            default:
                break;
        }
    }

    /** Interface related to advertising */
    public final void refreshAds(int total, int startPosition) {
        if (isAdded()) {
            // Switches to DATA only when the adapter has items; otherwise the current status
            // stays, for example LOADING.
            if ((adapter == null ? 0 : adapter.getItemCount()) > 0) {
                setStatus(EditDisplayView.EditDisplayStatus.DATA);
            }
            if (stickerHelper != null) {
                // startPosition is handed to setTotal, and then the ad manager refreshes.
                stickerHelper.setTotal(startPosition);
                stickerHelper.refresh();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** The page's tab is chosen again: its picks are redrawn and its ads go on. */
    public final void select() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (stickerHelper != null) {
            // Redraws this page's items and restarts ad loading with startLoad(1).
            stickerHelper.startLoad(1);
        }
    }

    /** Another tab is chosen: this page's ads wait. */
    public final void deselect() {
        pauseAds();
    }

    public final void pauseAds() {
        if (stickerHelper != null) {
            stickerHelper.pause();
        }
    }

    public final void resetAds() {
        if (stickerHelper != null) {
            // Pending ad work is cancelled first, then the index goes back to 0 and loading starts
            // again.
            stickerHelper.cancelPending();
        }
        if (stickerHelper != null) {
            stickerHelper.setCurrentIndex(0);
        }
        if (stickerHelper != null) {
            stickerHelper.startLoad(1);
        }
    }

    public final void createStickerHelper() {
        // Any earlier manager is released first, so at most one stays live for this fragment.
        if (stickerHelper != null) {
            stickerHelper.release();
        }
        // The recycler view is taken from the current view and is null if there is no view.
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(ViewIds.recyclerView);
        stickerHelper =
                new RecyclerAdManager(
                        getContext(),
                        43,
                        AdPlacementRules.getAdUnitId(43),
                        44,
                        AdPlacementRules.getAdUnitId(44),
                        "collage_page",
                        new RecyclerAdManager.AdCacheItem() {
                            @Override
                            public void onAdRefreshed(
                                    int position, AdEventObserver ad, boolean moveToLast) {
                                // Null ads are ignored. A refreshed ad replaces the one at
                                // position, and moveToLast is passed on to the adapter.
                                if (ad != null) {
                                    if (adapter != null) {
                                        adapter.updateNativeAd(position, ad, moveToLast);
                                    }
                                }
                            }

                            @Override
                            public void onAdReady(int position, AdEventObserver ad) {
                                // A ready ad is bound at its position.
                                if (ad != null) {
                                    if (adapter != null) {
                                        adapter.bindNativeAd(position, ad);
                                    }
                                }
                            }
                        },
                        recyclerView);
    }

    public final void stopAllAds() {
        if (stickerHelper != null) {
            // Stops all ad work in the manager, if one has been made.
            stickerHelper.stopAll();
        }
    }

    /**
     * Order: DATA if there are items; then, when refreshAds is true, the index is rewound and one
     * ad is added; then the grid is redrawn; and finally resetAds cancels pending work and
     * restarts loading from index 0.
     */
    public final void setLoadedState(boolean refreshAds) {
        if (isAdded()) {
            if ((adapter == null ? 0 : adapter.getItemCount()) > 0) {
                setStatus(EditDisplayView.EditDisplayStatus.DATA);
            }
            if (refreshAds) {
                RecyclerAdManager stickerHelper = this.stickerHelper;
                if (stickerHelper != null) {
                    stickerHelper.setCurrentIndex(0);
                }
                loadMoreAds();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (refreshAds) {
                resetAds();
            }
        }
    }
}
