package app.camera.core.feature.result.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ad.flow.nativead.RewardAdLoader;
import app.ads.core.TextPair;
import app.bridge.EventTracker;
import app.camera.core.feature.result.adapter.SaveResultAdapter;
import app.camera.core.feature.result.presenter.SaveResultPresenter;
import app.camera.core.feature.result.view.SaveResultView;
import app.camera.order.MediaFiles;
import app.camera.order.ShareTargetHelper;
import app.mvp.impl.BasePresenter;
import app.promotion.model.FeedBean;
import app.puzzle.rating.FeedType;
import app.share.ShareUtils;
import app.share.ui.AppInfo;
import app.sizing.DetailRecord;
import sdk.core.flow.ad.AdInstance;

/**
 * The result page's presenter. The page opens with the saved picture and the installed share
 * targets; a tapped target gets the picture through its own send intent (a target that is gone
 * through the system chooser). A watched rewarded ad puts the picture without watermark in place
 * of the saved one.
 */
public class SaveResultPresenterImpl extends BasePresenter implements SaveResultPresenter {
    /** At most this many share targets stand beside the picture. */
    public static final int MAX_SHARE_APPS = 4;

    public DetailRecord statistic;
    public String imagePath = "";
    public String originalPath = "";
    public boolean fromTag;
    public int progress;
    public RewardAdLoader adLoader;

    public final SaveResultView getResultView() {
        return getView() instanceof SaveResultView ? (SaveResultView) getView() : null;
    }

    @Override
    public void setStatistic(DetailRecord statistic) {
        this.statistic = statistic;
    }

    @Override
    public void setImagePaths(String imagePath, String originalPath) {
        this.imagePath = imagePath;
        this.originalPath = originalPath;
    }

    @Override
    public void setFromTag(boolean fromTag) {
        this.fromTag = fromTag;
    }

    @Override
    public String getPath(boolean noWatermark) {
        String path = noWatermark && !TextUtils.isEmpty(originalPath) ? originalPath : imagePath;
        return TextUtils.isEmpty(path) ? null : path;
    }

    @Override
    public List<AppInfo> getShareApps() {
        ArrayList<AppInfo> targets = ShareTargetHelper.getInstance().getImageTargets();
        if (targets == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(targets.subList(0, Math.min(MAX_SHARE_APPS, targets.size())));
    }

    @Override
    public void onShareClick(AppInfo appInfo) {
        SaveResultView view = getResultView();
        String path = getPath(false);
        if (view == null || path == null || !(view.getViewContext() instanceof Activity)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        ShareUtils.canShare((Activity) view.getViewContext(), appInfo, null, null, paths, false);
        trackClick("share", appInfo == null ? "more" : appInfo.getPackageName());
    }

    @Override
    public FeedType getFeedType() {
        return FeedType.NONE;
    }

    /** No feed source stands behind the page: the list ends after the picture. */
    @Override
    public void loadFeed() {
        SaveResultView view = getResultView();
        if (view != null) {
            view.onLoadMoreResult(false, null);
        }
    }

    @Override
    public void updateProgress(int progress) {
        this.progress = Math.max(this.progress, progress);
    }

    @Override
    public void trackEvent(String event) {
        EventTracker.track("saved_page", event, statistic == null ? null : statistic.source, null);
    }

    @Override
    public void trackClick(String name, String target) {
        EventTracker.track("saved_page", name, statistic == null ? null : statistic.source, target);
    }

    @Override
    public void showRewardedAd(final String event) {
        final SaveResultView view = getResultView();
        if (view == null) {
            return;
        }
        view.showFeedLoading();
        RewardAdLoader loader = adLoader == null ? new RewardAdLoader() : adLoader;
        adLoader = loader;
        loader.setCallback(new RewardAdLoader.BaseFragment() {
            @Override
            public void onAdClosed() {
                view.hideFeedLoading();
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdReady(AdInstance ad) {
            }

            @Override
            public void onRewardGranted() {
                view.hideFeedLoading();
                view.onRemoveWatermarkResult(removeWatermark(view.getViewContext()));
            }

            @Override
            public void onLoadFailed(TextPair error) {
                view.hideFeedLoading();
                view.onRemoveWatermarkResult(false);
            }

            @Override
            public void onError(TextPair error) {
                view.hideFeedLoading();
                view.onRemoveWatermarkResult(false);
            }
        });
        loader.load("saved_page", event);
        trackEvent(event);
    }

    /** Back while the rewarded ad loads: the ad is let go, so no reward arrives, and the back is reported. */
    public void cancelRewardedAd(String event) {
        if (adLoader != null) {
            adLoader.onBackPressed("saved_page");
        }
        trackEvent(event);
    }

    /** The picture without watermark replaces the saved one. */
    public final boolean removeWatermark(Context context) {
        if (TextUtils.isEmpty(originalPath) || TextUtils.isEmpty(imagePath)) {
            return false;
        }
        try {
            return MediaFiles.copyFile(new File(originalPath), new File(imagePath));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRemoveCancel() {
        trackClick("remove_watermark", "cancel");
    }

    /** The first row is the saved picture with its share targets. */
    @Override
    public void onCreated() {
        SaveResultView view = getResultView();
        if (view == null) {
            return;
        }
        view.onViewCreated();
        ArrayList<FeedBean> list = new ArrayList<>();
        list.add(new FeedBean(SaveResultAdapter.TYPE_RESULT, getPath(false)));
        view.showFeedData(list, true);
        if (getFeedType() == FeedType.FEED) {
            loadFeed();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (adLoader != null) {
            adLoader.setCallback(null);
        }
        release();
    }
}
