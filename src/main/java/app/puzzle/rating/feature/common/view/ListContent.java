package app.puzzle.rating.feature.common.view;

import java.util.List;

import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/**
 * View interface for list content
 *
 * @property setHasMore Set if has more data
 * @property onRefreshComplete Refresh complete callback
 * @property onLoadMoreComplete Load more complete callback
 * @property showMessage Show message
 */
public interface ListContent extends ViewHost {
    void setHasMore(boolean hasMore);
    void setItems(List<FeedBean> items, boolean append);
    void clearItems();
    void resetState();
    
    /**
     * Static helpers for calls that omit arguments. Each mask bit marks one omitted argument,
     * which then becomes null.
     */
    final class DefaultImpls {
        /**
         * Refresh complete callback
         * 
         * @param hasMore Set if has more data
         * @param message Optional message
         */
        public static void onRefreshComplete(ListContent listContent, Boolean hasMore, String message, int mask, Object obj) {
            // A non-null trailing argument is never supported, so it always throws.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            // With mask 3, both hasMore and message are omitted, so onRefreshComplete(null, null)
            // is called whatever values were passed.
            if ((mask & 1) != 0) {
                hasMore = null;
            }
            if ((mask & 2) != 0) {
                message = null;
            }
            listContent.onRefreshComplete(hasMore, message);
        }
        
        /**
         * Load more complete callback
         * 
         * @param hasMore Set if has more data
         * @param message Optional message
         */
        public static void onLoadMoreComplete(ListContent listContent, Boolean hasMore, String message, int mask, Object obj) {
            // Same rules as onRefreshComplete: bit 1 clears hasMore, bit 2 clears message, and a
            // non-null obj throws.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            if ((mask & 1) != 0) {
                hasMore = null;
            }
            if ((mask & 2) != 0) {
                message = null;
            }
            listContent.onLoadMoreComplete(hasMore, message);
        }
    }
    
    void onRefreshComplete(Boolean hasMore, String message);
    void onLoadMoreComplete(Boolean hasMore, String message);
    void showMessage(String message);
    void showLoading();
    void showContent();
    void showError();
    void hideLoading();
    void showEmpty();
}
