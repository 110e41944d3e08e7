package app.display.hdr.device.result.ui.presenter;

import java.util.List;

import app.puzzle.rating.FeedType;
import app.share.adapter.ShareAdapter;
import app.share.ui.AppInfo;

/** The result page's presenter as its head item sees it: the saved picture, its share targets and watermark. */
public interface WatermarkPresenter extends ShareAdapter.ImageLoader {
    /** Opens the rewarded ad that removes the watermark; fromEntry tells whether the remove entry was tapped. */
    void showRewarded(boolean fromEntry, String placement);

    float getMaxHeight();

    boolean isFreeTier();

    List<AppInfo> getShareItems();

    FeedType getFeedType();

    boolean isWatermarkHidden();

    /** The saved picture's path, with or without its watermark. */
    String getImageUrl(boolean withoutWatermark);
}
