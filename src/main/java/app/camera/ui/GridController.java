/*
 * Reacts to a dismissal by stopping the frame-tick loop and, when the grid setting is on, showing
 * the grid view again.
 */
package app.camera.ui;

import android.view.View;

import com.bramerel.edit.free.view.CameraXView;

import app.display.hdr.device.StringDecryptor;
import app.media.core.camera.capture.render.AppConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stops frame updates on dismiss and shows the grid view again if it is enabled.
 */
public final class GridController implements AppConfig.DismissListener {

    public final CameraXView cameraView;

    public GridController(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    public static final void showGrid(CameraXView view) {
        // Throws if view is null.
        Intrinsics.checkNotNull(view, StringDecryptor.decrypt(""));

        View gridView = CameraXView.getGridView(view);
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss() {
        // Removing pending 1001 messages ends the loop that CameraHandler re-posts every 16 ms.
        CameraXView.getHandler(cameraView).removeMessages(1001);

        if (cameraView.getGridViewVisibility()) {
            View gridView = CameraXView.getGridView(cameraView);
            if (gridView != null) {
                CameraXView view = cameraView;
                // Posting defers the show to the view's message queue; showGrid looks the grid
                // view up again when it runs.
                gridView.post(() -> showGrid(view));
            }
        }
    }
}
