/*
 * Shows a horizontally scrolled list of filters from FilterCatalog and turns a tap into either an
 * immediate choice or a download. Taps reach accept, which applies them through onResult or, when
 * a payAdvanceListener is set, stores them in pendingPosition and pendingFilter until
 * applyPendingSelection replays them. onResult reports position 0 to filterClickListener at once.
 * Any other item is registered with FilterManager and downloaded. The shared downloadListener then
 * updates the item's progress, path and downloading flag, and reports it to filterClickListener
 * when the download returns a result.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.List;

import app.gallery.puzzle.LayoutIds;
import app.res.StringRes2;
import app.display.hdr.device.res.ResourceIds;
import app.display.hdr.device.util.StringUtils;
import app.ui.util.ToastUtils;
import app.editor.filter.ui.common.adapter.Sticker;
import app.filter.FilterCatalog;
import app.filter.ItemSpacingDecoration;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.FilterManager;
import app.lib.base.util.display.metrics.DensityUtils;
import app.download.service.DownloadTask;
import app.editor.adjust.UnlockInfo;

public class CFilterListViewLayout extends LinearLayout
        implements ResultCallback<UnlockInfo>, SeekBar.OnSeekBarChangeListener,
        IndexedConsumer<UnlockInfo> {
    public RecyclerView recyclerView;
    public Sticker adapter = null;
    public List<UnlockInfo> filterItems;
    /**
     * -1 means no item is selected; onResult compares taps against this to ignore the item that is
     * already selected.
     */
    public int selectedPosition = -1;
    public ResultCallback filterClickListener;
    public IndexedConsumer payAdvanceListener;

    public CFilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
        // Runs after initView has built the list, resetting the shared FilterManager singleton for
        // this layout.
        FilterManager.INSTANCE.reset();
    }

    public void setFilterClickListener(ResultCallback listener) {
        this.filterClickListener = listener;
    }

    public void setFilterSelected(int selectedPosition) {
        // The 200 ms delay and the null checks let this run once the list exists. The adapter
        // decides which position is actually selected, and the list then scrolls by the distance
        // scrollOffsetOf computes for that position.
        recyclerView.postDelayed(
                () -> {
                    if (recyclerView != null && filterItems != null && adapter != null) {
                        this.selectedPosition = adapter.selectPosition(selectedPosition);
                        int scrollX = scrollOffsetOf(this.selectedPosition);
                        recyclerView.smoothScrollBy(scrollX, 0);
                    }
                },
                200);
    }

    public void setPayAdvanceClickListener(IndexedConsumer<UnlockInfo> listener) {
        this.payAdvanceListener = listener;
    }

    public final void initView(Context context) {
        inflate(context, LayoutIds.filter_list_view, this);
        recyclerView = findViewById(ResourceIds.filterList);

        filterItems = FilterCatalog.getItems(context);
        RecyclerView.LayoutManager linearLayoutManager = new CustomLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter shares filterItems with this view, so flag changes made here on those items
        // appear after notifyDataSetChanged.
        adapter = new Sticker(filterItems, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(
                DensityUtils.dpToPx(getContext(), 12.0F)));
    }

    public void resetSelection() {
        adapter.clearSelection();
        selectedPosition = -1;
    }

    // Distance from the current scroll position to the given item (72dp per item).
    public final int scrollOffsetOf(int selected) {
        // For example, item 3 at a density of 2 starts at 3 × 144 = 432 px. With the list already
        // scrolled 100 px the result is 332, and a negative result scrolls back.
        return (int) (selected * StringUtils.dpToPx(getContext(), 72.0F))
                - recyclerView.computeHorizontalScrollOffset();
    }

    public void applyPendingSelection() {
        // Replays the choice stored by accept through onResult, and does nothing until accept has
        // stored both values.
        if (pendingPosition != -1 && pendingFilter != null) {
            onResult(pendingPosition, pendingFilter);
        }
    }

    /**
     * Resets the failed item's progress and downloading state, drops it from FilterManager and
     * refreshes the list. The failure toast is shown even when no item is registered under index.
     */
    public final void handleDownloadFailure(int index) {
        UnlockInfo failedFilter =
                FilterManager.INSTANCE.getFilterItem(index);
        if (failedFilter != null) {
            failedFilter.progress = 0;
            failedFilter.downloading = false;
            FilterManager.INSTANCE.removeFilterItem(index);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        ToastUtils.showToast(
                getContext(), getContext().getString(StringRes2.store_download_fail));
    }

    @Override
    public void onResult(int position, UnlockInfo item) {
        // Tapping the selected item again does nothing, so it is neither downloaded again nor
        // reported again.
        if (position == selectedPosition) return;

        // The old index may be -1 or beyond the list, so its flag is cleared only when it is in
        // range.
        if (filterItems != null && selectedPosition >= 0 && selectedPosition < filterItems.size()) {
            filterItems.get(selectedPosition).selected = false;
        }

        selectedPosition = position;

        // Position 0 needs no download and is reported at once.
        if (position == 0) {
            if (filterClickListener != null) {
                filterClickListener.onResult(position, item);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Other filters are downloaded first; the listener is told once it finishes.
        FilterManager.INSTANCE.addFilterItem(item);
        // downloadListener is a single shared object, so setInfo points it at the newest item, and
        // its onResult reads that item back with getInfo.
        downloadListener.setInfo(item);
        FilterManager.INSTANCE.startDownload(getContext(), item.id, downloadListener);
    }

    public int pendingPosition = -1;
    public UnlockInfo pendingFilter = null;

    @Override
    public void accept(int position, UnlockInfo item) {
        // Without a payment listener the tap is applied at once.
        if (payAdvanceListener == null) {
            onResult(position, item);
            return;
        }
        // Remember the choice so it can be applied later via applyPendingSelection().
        pendingPosition = position;
        pendingFilter = item;
        payAdvanceListener.accept(position, item);
    }

    /**
     * The seek bar callbacks and onPageSelected are empty; they satisfy the listener types without
     * adding any behaviour.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    public void onPageSelected(int position) {}

    public FilterManager.Accessor downloadListener =
            new FilterManager.Accessor() {
                @Override
                public void onProgress(int percent) {
                    // Looks up the item registered under getId() and stores the percentage on it
                    // for the adapter to draw.
                    UnlockInfo filter =
                            FilterManager.INSTANCE.getFilterItem(getId());
                    if (filter != null) {
                        filter.progress = percent;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onResult(@Nullable DownloadTask task, boolean success) {
                    // The item comes from getInfo rather than a lookup, so it is the one last
                    // passed to setInfo. filterClickListener receives selectedPosition as it
                    // stands when the download finishes.
                    UnlockInfo readyFilter =
                            getInfo();
                    if (readyFilter != null) {
                        readyFilter.downloading = false;
                        readyFilter.path =
                                FilterManager.INSTANCE.resolvePath(
                                        CFilterListViewLayout.this.getContext(), readyFilter.id);

                        FilterManager.INSTANCE.removeFilterItem(readyFilter.id);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        if (filterClickListener != null) {
                            filterClickListener.onResult(selectedPosition, readyFilter);
                        }
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    // Shares handleDownloadFailure, which also shows the failure toast.
                    handleDownloadFailure(getId());
                }

                @Override
                public void onCancel(DownloadTask task) {
                    // A cancel only zeroes the progress; the item stays registered in
                    // FilterManager and its downloading flag is left unchanged.
                    UnlockInfo filter =
                            FilterManager.INSTANCE.getFilterItem(getId());
                    if (filter != null) {
                        filter.progress = 0;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };
}
