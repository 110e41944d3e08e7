/*
 * Runs a self-reposting countdown on the camera view's handler. Each tick shows the remaining
 * whole seconds, posts itself again a second later and subtracts 1000 ms. When the duration
 * reaches zero or below, it hides the hint and takes a picture.
 */
package app.camera.ui;

import android.view.View;
import android.widget.TextView;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.capture.CameraController;

/**
 * Counts down once per second and takes a picture when the countdown ends.
 */
public final class CountdownTimer implements Runnable {

    public final CameraXView cameraView;

    public CountdownTimer(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        if (CameraXView.getDisplayDuration(cameraView) > 0L) {
            cameraView.setKeepScreenOn(true);

            TextView hintView = CameraXView.getHintView(cameraView);
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }

            TextView hintView1 = CameraXView.getHintView(cameraView);
            if (hintView1 != null) {
                // Integer division shows whole seconds: 3000 shows 3, then 2000 shows 2 and 1000
                // shows 1, and the next tick at 0 captures. A start of 2500 shows 2, 1, 0 and then
                // captures.
                hintView1.setText(String.valueOf(CameraXView.getDisplayDuration(cameraView) / 1000));
            }

            CameraXView.getHandler(cameraView).postDelayed(this, 1000L);

            CameraXView.setDisplayDuration(cameraView, CameraXView.getDisplayDuration(cameraView) - 1000);
        } else {
            TextView hintView = CameraXView.getHintView(cameraView);
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }

            // The capturing flag is set even when no controller exists, and in that case no
            // picture is taken.
            CameraXView.setCapturing(cameraView, true);

            CameraController cameraController = CameraXView.getCameraController(cameraView);
            if (cameraController != null) {
                cameraController.takePicture(cameraView.getCapturePictureListener());
            }
            cameraView.setKeepScreenOn(false);
        }
    }
}
