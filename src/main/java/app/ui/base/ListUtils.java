/*
 * Adds one extra footer row after a list's items and shows the current loading state in it. Rows
 * below the footer's position go through the overridable onCreateHolder and onBindHolder. The
 * footer is built in onCreateViewHolder and gets loadState each time it is bound. Attaching to a
 * RecyclerView registers a LoadMoreScrollListener that holds this adapter. setLoadState redraws
 * only the footer row. setData works out change, insert and remove ranges from the old and new
 * item counts.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * <p>Description: 列表 适配器</p>
 */
public abstract class ListUtils<T> extends BaseAdapter<T> {
    public LoadState loadState = LoadState.NONE;
    public boolean loadMoreEnabled;
    public boolean hasInitialData;

    public Function0<Unit> onLoadMore;
    public Function0<Unit> onRetry;


    public ListUtils() {
        // Read once at construction, so items added later through setData or addData do not change
        // it.
        hasInitialData = !getItems().isEmpty();
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, even with no items, so an empty list still shows one row.
        int count = super.getItemCount();
        // one extra item for the load-more footer
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. Integer.MAX_VALUE marks it, and
        // onCreateViewHolder checks for that value.
        if (position == getItemCount() - 1) {
            return Integer.MAX_VALUE;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added on each attach.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public final Function0<Unit> getOnLoadMore() {
        return this.onLoadMore;
    }

    public final boolean isLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public final Function0<Unit> getOnRetry() {
        return this.onRetry;
    }

    public final boolean hasInitialData() {
        return this.hasInitialData;
    }

    public void setData(List<? extends T> data, boolean doAnimation) {
        // Old row count without the footer. If 5 rows become 3, rows 0–2 change and 2 rows are
        // removed from 3. If 5 become 8, rows 0–4 change and 3 are inserted at 5.
        int start = getItemCount() - 1;
        getItems().clear();
        getItems().addAll(data);
        if (doAnimation) {
            notifyItemRangeChanged(0, Math.min(start, data.size()));
            if (data.size() > start) {
                notifyItemRangeInserted(start, data.size() - start);
            } else {
                notifyItemRangeRemoved(data.size(), start - data.size());
            }
        } else {
            notifyDataSetChanged();
        }

    }

    public void addData(List<? extends T> data) {
        getItems().addAll(data);
        // Redraws everything, footer included, rather than notifying an inserted range.
        notifyDataSetChanged();
    }

    public final LoadState getLoadState() {
        return this.loadState;
    }

    public final void setLoadState(LoadState it) {
        // Skipping an unchanged state avoids rebinding the footer needlessly.
        if (loadState != it) {
            loadState = it;
            // The last position is the footer, so only its row is rebound to show the new state.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final void setOnLoadMore(Function0<Unit> callback) {
        this.onLoadMore = callback;
    }

    public final void setOnRetry(Function0<Unit> callback) {
        this.onRetry = callback;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            View view = getLayoutInflater(parent.getContext()).inflate(Layouts.loading_footer, parent, false);

            // 处理 StaggeredGridLayoutManager 的 full span
            RecyclerView recyclerView = getRecyclerView();
            // For grid layout managers the footer gets full-span StaggeredGridLayoutManager params
            // before the holder is made.
            if (recyclerView != null &&
                    (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager ||
                            recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        new StaggeredGridLayoutManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
            }

            // The holder receives this adapter as well as the view.
            return new LoadMoreFooterHolder(view, this);
        }
        return onCreateHolder(parent, viewType);
    }

    /** Creates the holder of a row other than the footer. */
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /** Binds a row other than the footer. */
    public void onBindHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The footer holder takes its state from loadState, and every other row goes to
        // onBindHolder.
        if (holder instanceof LoadMoreFooterHolder) {
            ((LoadMoreFooterHolder) holder).setState(loadState);
        } else {
            onBindHolder(holder, position);
        }
    }
}
