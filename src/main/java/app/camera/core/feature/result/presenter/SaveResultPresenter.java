package app.camera.core.feature.result.presenter;

import java.util.List;

import app.puzzle.rating.FeedType;
import app.share.ui.AppInfo;
import app.sizing.DetailRecord;

/**
 * The result page's presenter: the saved picture's paths, its share targets, the feed under it and
 * the watermark removal.
 */
public interface SaveResultPresenter {
    void setStatistic(DetailRecord statistic);

    void setImagePaths(String imagePath, String originalPath);

    void setFromTag(boolean fromTag);

    /** The picture the page shows and shares; noWatermark asks for the copy without watermark. */
    String getPath(boolean noWatermark);

    List<AppInfo> getShareApps();

    void onShareClick(AppInfo appInfo);

    FeedType getFeedType();

    void loadFeed();

    void updateProgress(int progress);

    void trackEvent(String event);

    void trackClick(String name, String target);

    void showRewardedAd(String event);

    void onRemoveCancel();

    void onCreated();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Mask bit 2 drops the target. */
        public static void trackClick$default(SaveResultPresenter presenter, String name, String target, int mask, Object unused) {
            presenter.trackClick(name, (mask & 2) != 0 ? null : target);
        }

        /** Mask bit 1 asks for the picture as shown (with its watermark). */
        public static String getPath$default(SaveResultPresenter presenter, boolean noWatermark, int mask, Object unused) {
            return presenter.getPath((mask & 1) == 0 && noWatermark);
        }
    }
}
