package app.puzzle.rating.feature.common.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/**
 * Interface for feed view, includes state management and data loading
 *
 * @property onFeedLoadMoreComplete Load more complete callback
 * @property showHint Show hint message
 * @property showContent Show normal state
 */
public interface FeedView extends ViewHost {
    void setFeeds(List<FeedBean> feeds, boolean append);
    void updateItem(FeedBean item, int position, int action);
    void setRefreshing(boolean refreshing);
    RecyclerView getRecyclerView();
    
    final class DefaultImpls {
        /**
         * Fallback label is null, so callers must handle a view without a label.
         */
        public static String getLabel(FeedView feedView) {
            Intrinsics.checkNotNullParameter(feedView, "this");
            return null;
        }
        
        /**
         * The default refresh does nothing; implementations that support refresh must override it.
         */
        public static void refresh(FeedView feedView) {
            Intrinsics.checkNotNullParameter(feedView, "this");
        }
        
        /**
         * Load more complete callback
         * 
         * @param hasMore Set if has more data
         * @param message Optional message
         */
        public static void onFeedLoadMoreComplete(FeedView feedView, Boolean hasMore, String message, int mask, Object obj) {
            // A non-null trailing argument always throws. Mask bit 1 sets hasMore to null and bit
            // 2 sets message to null. Mask 2 keeps hasMore and drops message.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFeedLoadMoreComplete");
            }
            if ((mask & 1) != 0) {
                hasMore = null;
            }
            if ((mask & 2) != 0) {
                message = null;
            }
            feedView.onFeedLoadMoreComplete(hasMore, message);
        }
    }
    
    void onFeedLoadMoreComplete(Boolean hasMore, String message);
    void showHint(String message, boolean isError);
    void showContent();
    String getLabel();
    void refresh();
}
