package app.ui.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks a ListUtils adapter for its next page when the list is scrolled down to the footer row:
 * only while load-more is enabled and the footer is not already loading or finished.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final ListUtils<?> adapter;

    public LoadMoreScrollListener(ListUtils<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !adapter.isLoadMoreEnabled() || adapter.getOnLoadMore() == null) {
            return;
        }
        LoadState state = adapter.getLoadState();
        if (state == LoadState.LOADING || state == LoadState.NO_DATA) {
            return;
        }
        if (lastVisiblePosition(recyclerView.getLayoutManager()) >= adapter.getItemCount() - 1) {
            adapter.setLoadState(LoadState.LOADING);
            adapter.getOnLoadMore().invoke();
        }
    }

    static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
