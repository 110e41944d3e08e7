/*
 * Shows a horizontal list of downloadable filters under a row of group-name tabs and keeps the two
 * in step. loadFilters fetches grouped filters in the background. bindFilters then flattens them
 * into ColorSwatch items for the adapter and builds one clickable TextView tab per group. A tapped
 * item goes through accept, which may defer to a pay listener, and then onResult, which either
 * starts a download whose listener tracks progress and checks the downloaded config, or selects
 * the filter and passes it to filterListener. Scrolling the list highlights and scrolls to the
 * matching tab, while tapping a tab scrolls the list and pauses that syncing until the user drags
 * again.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import valrirel.ExceptionLayout;

import org.json.JSONObject;

import app.common.core.base.R;
import app.common.core.base.util.DimenUtils;
import app.common.core.ui.display.DisplayUtils;
import app.ui.util.ToastUtils;
import app.download.service.DownloadTask;
import app.filter.FilterListAdapter;
import app.filter.ItemSpacingDecoration;
import app.filters.editor.panel.list.base.BaseFragment;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.BaseDownloadListener;
import app.cartoon.filter.download.Filter;
import app.filters.editor.panel.list.download.FilterManager;
import app.editor.adjust.ColorSwatch;
import app.display.core.DensityUtil;
import support.io.text.file.FileHelper;

public class FilterListViewLayout extends LinearLayout implements ResultCallback<Filter>, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        IndexedConsumer<Filter> {

    public RecyclerView filterRecyclerView;
    public FilterListAdapter adapter = null;
    /**
     * Flat list built by bindFilters in group order; it stays null until the first bind, and
     * setFilterSelected checks for that.
     */
    public List<ColorSwatch> items = null;
    public EditMode editMode = EditMode.EDIT;

    public ExceptionLayout exceptionLayout;
    /**
     * Receives the chosen filter through onResult(0, filter) and seek bar progress through
     * onPositionChanged.
     */
    public ResultCallback filterListener;

    /**
     * Index of the tab last highlighted by scroll syncing; it is compared first so the tabs only
     * move when the group actually changes.
     */
    public int selectedGroupPosition = 0;
    public LinearLayout groupContainer;
    public HorizontalScrollView tabScrollView;

    /**
     * Cleared by a tab click so the list scroll that the click starts does not pull the tabs back;
     * set again when the user drags or the list goes idle.
     */
    public boolean syncGroupOnScroll = true;

    /**
     * Groups keyed by name as last passed to bindFilters; findGroupIndex walks it and assumes it
     * is non-null.
     */
    public Map<String, List<Filter>> filterGroups;

    /**
     * Set when the background load throws and read by updateLayoutState to restore the error
     * state.
     */
    public boolean loadFailed = false;

    /**
     * Tap held while payAdvanceListener handles it; -1 means none, and retryPending replays it
     * only when both fields are set.
     */
    public int pendingPosition = -1;
    public Filter pendingFilter = null;

    /**
     * Id of the last filter passed to onResult; a finished download is applied only if it still
     * equals this id, and reset puts it back to 0.
     */
    public int selectedId;

    /**
     * When set, item taps are handed to it instead of being applied right away.
     */
    public IndexedConsumer payAdvanceListener;

    public enum EditMode {
        CUT_EDIT,
        EDIT,
        STORY_EDIT
    }

    public FilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setFilterClickListener(final ResultCallback listener) {
        this.filterListener = listener;
    }

    /**
     * After 200 ms, smoothly scrolls the list so the item with this id sits near the left edge
     * and, if syncing is on, moves the tabs to its group. The null checks run inside the delayed
     * task because state can change in the meantime, and a position outside items still scrolls
     * but skips the group update.
     */
    public void setFilterSelected(int id) {
        filterRecyclerView.postDelayed(() -> {
            if (filterRecyclerView == null) {
                return;
            }
            if (items == null) {
                return;
            }
            int position = adapter.findPosition(id);
            int scrollOffset = toScrollOffset(position);
            filterRecyclerView.smoothScrollBy(scrollOffset, 0);

            if (position >= 0 && position < items.size()) {
                int group = findGroupIndex(items.get(position));
                if (selectedGroupPosition != group && syncGroupOnScroll) {
                    setGroupScrollToPosition(group);
                    selectedGroupPosition = group;
                }
            }

        }, 200);
    }

    public void setMode(FilterListViewLayout.EditMode mode) {
        this.editMode = mode;
        if (adapter != null) {
            adapter.setMode(mode);
        }
    }

    public void setPayAdvanceClickListener(IndexedConsumer doAfterPayAdvance) {
        this.payAdvanceListener = doAfterPayAdvance;
    }

    public void reset() {
        this.selectedId = 0;
        adapter.reset();
    }

    /**
     * Pixel distance from the current scroll offset to the item, taking each item as 72 dp wide
     * plus a 12 dp lead. Example at 2 px per dp: position 3 with offset 100 gives 3*144 + 24 - 100
     * = 356, and a negative result scrolls left.
     */
    public final int toScrollOffset(int position) {
        int scrollOffset = (int) (position * DimenUtils.dpToPx(getContext(), 72)) + DisplayUtils
                .dpToPx(getContext(), 12) - filterRecyclerView.computeHorizontalScrollOffset();
        return scrollOffset;
    }

    public final void init(Context context) {
        // Inflates the layout into this view, so the findViewById calls below must come after it.
        LinearLayout.inflate(context, R.layout.filter_list_view, this);

        filterRecyclerView = findViewById(R.id.filterList);

        tabScrollView = findViewById(R.id.tab_layout);
        groupContainer = findViewById(R.id.groups);

        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        filterRecyclerView.setLayoutManager(layoutManager);

        // This view is passed as both callbacks, so item taps come back through accept.
        adapter = new FilterListAdapter(this, this);
        adapter.setMode(editMode);
        filterRecyclerView.setAdapter(adapter);

        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(
                (int) BaseFragment.dpToPx(getContext(), 12));
        filterRecyclerView.addItemDecoration(itemSpacingDecoration);

        filterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Programmatic smooth scrolls report SETTLING, which leaves the flag as a tab
                // click set it.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                        || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When filter list scrolling or finish scrolling,
                    // continue reflecting positions to tabs.
                    syncGroupOnScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                RecyclerView.LayoutManager mgr = view.getLayoutManager();
                if (mgr instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) mgr;
                    // The first visible item decides the active group; a negative value means
                    // nothing is laid out yet.
                    int first = manager.findFirstVisibleItemPosition();
                    if (first < 0) {
                        return;
                    }
                    // items must already be bound here, since it is indexed directly.
                    int index = findGroupIndex(items.get(first));
                    if (selectedGroupPosition != index && syncGroupOnScroll) {
                        setGroupScrollToPosition(index);
                        selectedGroupPosition = index;
                    }
                }
            }
        });
    }

    /**
     * Linear search by filter name; it returns 0 both for a match at the first item and for no
     * match, an empty name or no items, so callers cannot tell these apart.
     */
    public int indexOfFilterName(String name) {
        if (items != null && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < items.size(); i++) {
                String filterName = items.get(i).filter.name;
                if (name.equals(filterName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Waits 100 ms, then scrolls to the first item whose filter name equals the given string, or
     * to item 0 if none does.
     */
    public final void scrollFilterTo(String type) {
        postDelayed(() -> {
            int index = indexOfFilterName(type);
            int d = toScrollOffset(index);
            filterRecyclerView.smoothScrollBy(d, 0);
        }, 100);
    }

    /**
     * Returns the position of the group holding a filter with the same id, counting only groups
     * with a non-null list, in the key order of filterGroups. A null item or no match gives 0.
     */
    public final int findGroupIndex(ColorSwatch item) {
        if (item == null) return 0;
        Set<String> strings = filterGroups.keySet();
        int i = 0;
        for (String s : strings) {
            List<Filter> filters = filterGroups.get(s);
            if (filters == null) {
                continue;
            }
            for (Filter f : filters) {
                if (f.id == item.filter.id) {
                    return i;
                }
            }
            i++;
        }
        return 0;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onPositionChanged(int progress) {
    }

    /**
     * Forwards every progress change to filterListener, whether or not the user made it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (filterListener != null) {
            filterListener.onPositionChanged(progress);
        }
    }

    /**
     * Replays the tap held by accept; the pending fields are not cleared, so repeated calls apply
     * the same filter again.
     */
    public void retryPending() {
        if (pendingPosition != -1 && pendingFilter != null) {
            this.onResult(pendingPosition, pendingFilter);
        }
    }

    /**
     * Download failed.
     */
    public final void showDownloadFailed(int id) {
        // Zeroes progress, clears enabled and marks the filter dirty in FilterManager before
        // redrawing the list; the toast is shown even when no filter has this id.
        Filter filter = FilterManager.INSTANCE.getFilterAt(id);
        if (filter != null) {
            filter.progress = 0;
            filter.enabled = false;
            FilterManager.INSTANCE.dirty(id);

            if (adapter != null) {
                adapter.notifyChanged();
            }
        }
        ToastUtils.showToast(getContext(), getContext().getString(R.string.store_download_fail));
    }

    @Override
    public void accept(int i, Filter filter) {

        // Without a pay listener the tap is applied at once; otherwise it is stored for
        // retryPending before the listener sees it.
        if (payAdvanceListener == null) {
            onResult(i, filter);
        } else {
            pendingPosition = i;
            pendingFilter = filter;
            payAdvanceListener.accept(i, filter);
        }
    }

    /**
     * Rebuilds items and the tab row from scratch. Group order comes from
     * FilterManager.getGroups(1, false), not from the map, and keys the map lacks get no items and
     * no tab.
     */
    public final void bindFilters(Map<String, List<Filter>> groups, String filterName) {
        items = new ArrayList<>();
        groupContainer.removeAllViews();
        filterGroups = groups;
        List<String> keys = FilterManager.INSTANCE.getGroups(1, false);

        Filter selectedFilter = null;

        int index = 0;
        int[] array = getContext().getResources().getIntArray(R.array.cut_filter_array);
        for (String key : keys) {
            List<Filter> filters = groups.get(key);
            if (filters == null) {
                continue;
            }
            // Colors cycle through cut_filter_array, and Original takes its own color without
            // advancing the index. Example with three colors and keys Original, A, B, C, D: A gets
            // color 0, B 1, C 2, then the index wraps so D gets color 0.
            int color = array[index];
            if (key.equals("Original")) {
                color = getResources().getColor(R.color.cut_filter_original);
            } else {
                index++;
                if (index >= array.length) {
                    index = 0;
                }
            }

            if (key.equals("Original")) {
                for (Filter f : filters) {
                    items.add(new ColorSwatch(f.localDrawableId, f, color));
                }
                // The Original tab shows, and is tagged with, the localized text, which
                // updateGroupColors accounts for.
                key = getContext().getString(R.string.original);

            } else {
                // The group whose key equals filterName supplies its first filter as the one to
                // select after binding; Original is never matched here.
                if (TextUtils.equals(key, filterName)) {
                    selectedFilter = filters.get(0);
                }

                for (Filter f : filters) {
                    items.add(new ColorSwatch(f.localDrawableId, f, color));
                }
            }
            selectedGroupPosition = index;

            // Add group name as TextView.
            TextView groupName = new TextView(getContext());
            groupName.setText(key);
            groupName.setClickable(true);
            groupName.setOnClickListener(this);
            groupName.setTag(key);
            groupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            groupName.setPadding(DensityUtil.dp(12), 0, DensityUtil.dp(12), 0);
            groupContainer.addView(groupName);
        }

        adapter.setItems(items);
        if (selectedFilter == null) {
            updateGroupColors("Original");
            filterRecyclerView.scrollToPosition(0);
        } else {
            updateGroupColors(filterName);
            Filter target = selectedFilter;
            // The selection is applied after 500 ms through accept, so a pay listener still gets
            // to intercept it.
            postDelayed(() -> accept(0, target), 500);
        }
    }

    /**
     * Shows the loading state, loads groups off the main thread, then on the UI thread switches to
     * EMPTY, to DATA followed by bindFilters, or to ERROR if the load threw. The layout passed in
     * is kept for updateLayoutState.
     */
    public void loadFilters(ExceptionLayout layoutWrapper, String filterName) {
        exceptionLayout = layoutWrapper;
        filterRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutWrapper.setLayoutState(ExceptionLayout.LayoutState.LOADING);

        Task.callInBackground(() -> {
            final Map<String, List<Filter>> groups = FilterManager.INSTANCE
                    .loadFilters(1);
            return groups;
        }).continueWith(task -> {
            if (!task.isFaulted()) {
                loadFailed = false;
                Map<String, List<Filter>> itemMap = task.getResult();
                if (itemMap.isEmpty()) {
                    layoutWrapper.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                } else {
                    layoutWrapper.setLayoutState(ExceptionLayout.LayoutState.DATA);
                    this.bindFilters(task.getResult(), filterName);
                }
            } else {
                loadFailed = true;
                layoutWrapper.setLayoutState(ExceptionLayout.LayoutState.ERROR);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Re-applies the state for the current data: ERROR after a failed load, EMPTY when nothing is
     * bound, otherwise DATA. It does nothing before loadFilters has run.
     */
    public void updateLayoutState() {
        if (exceptionLayout == null) return;
        if (loadFailed) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
        } else {
            if (items == null || items.size() == 0) {
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
            } else {
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
            }
        }
    }

    /**
     * Applies a tapped filter. It highlights the tab whose tag equals the filter's name, then
     * starts a download unless the filter is already current, already has a path or already has a
     * task. In those cases it selects the filter and notifies filterListener instead.
     */
    @Override
    public void onResult(int position, Filter filter) {
        selectedId = filter.id;
        {
            String type = filter.name;
            if (type != null) {
                updateGroupColors(type);
            }
        }

        // Filter item click, download filter file if it's necessary.
        if (!filter.equals(FilterManager.INSTANCE.getCurrent()) && filter.path == null
                && FilterManager.INSTANCE.getTask(filter) == null) {
            // Marked enabled and made current before the download begins; scrolling to it is left
            // to the completion handler.
            filter.enabled = true;
            FilterManager.INSTANCE.setCurrent(filter);

            BaseDownloadListener baseDLListener = new BaseDownloadListener() {
                @Override
                public void onStart(DownloadTask task) {
                    setStartTime(System.currentTimeMillis());
                    setUrl("cutout_edit_page");

                    Filter filter = FilterManager.INSTANCE.getFilterAt(getId());
                    if (filter != null) {
                        filter.progress = 0;
                        if (adapter != null) {
                            adapter.notifyChanged();
                        }
                    }
                }

                @Override
                public void onProgress(int downloadId) {
                    Filter ft = FilterManager.INSTANCE.getFilterAt(getId());
                    if (ft != null) {
                        // The callback's argument is stored as the filter's progress, and the list
                        // is redrawn.
                        ft.progress = downloadId;
                        if (adapter != null) {
                            adapter.notifyChanged();
                        }
                    }
                }

                @Override
                public void release() {
                    // release is handled the same way as a failed download.
                    showDownloadFailed(getId());
                }

                @Override
                public void onComplete(File config, File path) {
                    try {
                        Filter filter = getFilter();
                        if (filter != null) {
                            // Cleared and marked dirty whatever the checks below decide.
                            filter.enabled = false;
                            FilterManager.INSTANCE.dirty(filter.id);
                        }

                        if (config.exists() && path.exists() && filter != null) {
                            // Make sure content of json file is valid.
                            String json = FileHelper.readFile(config, StandardCharsets.UTF_8);
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing protocol reads as 0 and is accepted; only values above 1
                            // leave path unset, so the filter stays undownloaded.
                            int protocol = jsonObject.optInt("protocol");
                            if (protocol > 1) {
                                // Application can't parse such protocol, so this filter is unavailable.
                                if (adapter != null) {
                                    adapter.notifyChanged();
                                }
                            } else {
                                // Update status of filter data.
                                filter.path = path.getAbsolutePath();

                                if (adapter != null) {
                                    // The result is fully applied only if the user has not picked
                                    // another filter meanwhile; otherwise the list is just
                                    // redrawn.
                                    if (selectedId == filter.id) {
                                        adapter.setSelectedItem(filter);
                                    } else {
                                        adapter.notifyChanged();
                                    }
                                }
                                // filterListener is told only when this filter is still the
                                // selected one and this view is visible.
                                if (filterListener != null
                                        && selectedId == filter.id
                                        && FilterListViewLayout.this.getVisibility() == View.VISIBLE) {

                                    setFilterSelected(selectedId);
                                    filterListener.onResult(0, filter);
                                }
                            }
                        } else {
                            if (adapter != null) {
                                adapter.notifyChanged();
                            }
                            ToastUtils.showToast(FilterListViewLayout.this.getContext(), "filter error");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (adapter != null) {
                            adapter.notifyChanged();
                        }
                        ToastUtils.showToast(FilterListViewLayout.this.getContext(), "filter error");
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    super.onError(task);
                    showDownloadFailed(getId());
                }
            };

            // The filter is attached before the download starts because onComplete reads it back
            // through getFilter.
            baseDLListener.setFilter(filter);
            FilterManager.INSTANCE.download(getContext(), filter, baseDLListener);
        } else {
            if (adapter != null) {
                adapter.setSelectedItem(filter);
            }
            // Filter item selected.
            if (filterListener != null) {
                filterListener.onResult(0, filter);
            }
            setFilterSelected(selectedId);
        }
    }

    public void refreshAdapter() {
        this.adapter.refresh();
    }

    /**
     * Gives the normal text color to each tab whose tag equals type, mapping Original to its
     * localized tag, and the unavailable color to every other tab.
     */
    public final void updateGroupColors(String type) {
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            String tag = groupContainer.getChildAt(i).getTag().toString();
            TextView textView = (TextView) groupContainer.getChildAt(i);
            if (tag.equals(("Original".equals(type)) ? getContext().getString(R.string.original)
                    : type)) {
                textView.setTextColor(getResources().getColor(R.color.common_normal_text_color));
            } else {
                textView
                        .setTextColor(getResources().getColor(R.color.common_unavailable_text_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Turned off before scrolling so the list's scroll callbacks leave the tapped tab
        // highlighted.
        syncGroupOnScroll = false;
        String type = v.getTag().toString();
        updateGroupColors(type);
        scrollFilterTo(type);
    }

    /**
     * Scrolls the tab row so the given tab starts at the left edge, summing the widths of the tabs
     * before it. Example: widths 80, 120 and 100 with index 2 give x = 200. Out-of-range indexes
     * do nothing.
     */
    private void setGroupScrollToPosition(int groupIndex) {
        if (groupIndex >= 0 && groupContainer != null
                && groupContainer.getChildCount() > groupIndex) {
            View view = groupContainer.getChildAt(groupIndex);
            String type = view.getTag().toString();
            updateGroupColors(type);

            int X = 0;
            for (int i = 0; i < groupIndex; i++) {
                X += groupContainer.getChildAt(i).getWidth();
            }
            tabScrollView.scrollTo(X, 0);
        }
    }
}
