package app.material.tabs;

import java.util.List;

/**
 * The result view's events under the names the trick preview page (FunPreviewFragment) handles
 * them: retry is the page's reloading, the watermark switch its save, the video unlock its hide
 * and the VIP unlock its dismiss. A ready result needs nothing more from the page.
 */
public interface ClickListener extends AdCallback {
    void onSave(boolean watermark);

    void onLoadingShown();

    void onSaveResult(boolean watermark, List<String> paths);

    void onHide();

    void onDismiss();

    @Override
    default void onResultReady() {
    }

    @Override
    default void onRetry() {
        onLoadingShown();
    }

    @Override
    default void onWatchVideo() {
        onHide();
    }

    @Override
    default void onVipUnlock() {
        onDismiss();
    }

    @Override
    default void onShowWatermark(boolean enabled) {
        onSave(enabled);
    }

    @Override
    default void onWatermarkResult(boolean enabled, List<String> paths) {
        onSaveResult(enabled, paths);
    }
}
