/*
 * Zero-argument Kotlin function that recomputes the wrapped GridOverlayView's usable preview
 * height on each call, with no caching.
 */
package app.camera.capture;

import valrirel.GridOverlayView;

import app.base.hdr.video.wallpaper.base.DimenUtils;
import app.channel.AppInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewHeightProvider extends Lambda implements Function0 {
    public final GridOverlayView view;

    @Override
    public Object invoke() {
        return this.getPreviewHeight();
    }

    /**
     * The GridOverlayView display height minus the navigation bar height. invoke returns this
     * value boxed.
     */
    public final int getPreviewHeight() {
        return GridOverlayView.displaySizeOf(this.view).getHeight() - DimenUtils.getNavigationBarHeight(AppInfo.getContext());
    }

    public PreviewHeightProvider(GridOverlayView $outer) {
        // Arity 0 matches Function0.
        super(0);
        this.view = $outer;
    }
}
