package app.camera.ui;

import com.bramerel.edit.free.view.CameraXView;

import app.media.core.camera.capture.screen.NavigationBarUtil;
import runtime.lang.internal.ParamsTask;
import runtime.lang.functions.Callback2;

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
        return CameraXView.getPreviewView(cameraView).getHeight() - NavigationBarUtil.getNavigationBarHeight();
    }
}
