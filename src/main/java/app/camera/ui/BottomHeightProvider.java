/*
 * Computes the camera preview's height minus the navigation bar height. It is wrapped as a
 * zero-argument Kotlin function so callers can read it on demand.
 */
package app.camera.ui;

import com.bramerel.edit.free.view.CameraXView;

import app.base.hdr.video.wallpaper.base.DimenUtils;
import app.channel.AppInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the preview height minus the navigation bar height.
 */
public final class BottomHeightProvider extends Lambda implements Function0 {

    public final CameraXView cameraView;

    public BottomHeightProvider(CameraXView cameraView) {
        super(0);
        this.cameraView = cameraView;
    }

    @Override
    public Object invoke() {
        return calculateHeight();
    }

    public final int calculateHeight() {
        // Before the preview is laid out, getHeight() is 0, so the result is negative (for example
        // 0 - 126 = -126).
        return CameraXView.getPreviewView(cameraView).getHeight() - DimenUtils.getNavigationBarHeight(AppInfo.getContext());
    }
}
