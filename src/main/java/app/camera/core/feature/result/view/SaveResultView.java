package app.camera.core.feature.result.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/**
 * The result page after a save, as its presenter drives it: the saved photo with its share
 * targets on top, the feed under it, in-page toasts and the watermark offer.
 */
public interface SaveResultView extends ViewHost {
    void showToast(String message, boolean isError);

    /** Action 1 updates the item at position; any other value removes it. */
    void onFeedItemChanged(FeedBean feedBean, int position, int action);

    /** true: all loaded, false: nothing more, null: failed with message. */
    void onLoadMoreResult(Boolean success, String message);

    void onRemoveWatermarkResult(boolean success);

    void hideFeedLoading();

    void showFeedLoading();

    void onViewCreated();

    String getSubtitleText();

    void showFeedData(List<FeedBean> list, boolean refresh);

    RecyclerView getRecyclerView();

    void showRemoveWatermarkDialog();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onViewCreated(SaveResultView view) {
        }

        public static String getSubtitleText(SaveResultView view) {
            return "";
        }
    }
}
