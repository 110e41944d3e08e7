package app.camera.ui;

import com.bramerel.edit.free.view.CameraXView;

import app.base.hdr.video.wallpaper.base.DimenUtils;
import app.channel.AppInfo;
import runtime.core.functions.Callback2;
import runtime.core.internal.ParamsTask;

/**
 * Supplies the preview height minus the navigation bar height.
 */
public final class BottomHeightProvider extends ParamsTask implements Callback2 {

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
        return CameraXView.getPreviewView(cameraView).getHeight() - DimenUtils.getNavigationBarHeight(AppInfo.getContext());
    }
}
