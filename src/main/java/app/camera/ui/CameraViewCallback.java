/*
 * Passes camera frames from CameraController to a CameraXView and hides the view's loading
 * indicator when capture starts. onFrame hands each byte array straight to
 * CameraXView.processFrame. onCaptureStart posts hideLoading to the loading view's message queue,
 * so the hiding runs on the UI thread.
 */
package app.camera.ui;

import android.widget.FrameLayout;

import com.bramerel.edit.free.view.CameraXView;

import valrirel.LoadingView;

import app.display.hdr.device.StringDecryptor;
import app.camera.capture.CameraController;
import kotlin.jvm.internal.Intrinsics;

public final class CameraViewCallback implements CameraController.FrameListener {
    public final CameraXView cameraView;

    public CameraViewCallback(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onFrame(byte[] frameData) {
        CameraXView.processFrame(cameraView, frameData);
    }

    @Override
    public void onCaptureStart() {
        FrameLayout loading = CameraXView.getLoadingView(cameraView);
        // With no loading view, nothing is posted.
        if (loading != null) {
            final CameraXView view = cameraView;
            // Hide the loading view on the UI thread
            loading.post(() -> {
                hideLoading(view);
            });
        }
    }

    /**
     * Looks the loading view up again when it runs and skips the call if that lookup returns null.
     */
    public static final void hideLoading(CameraXView view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        LoadingView loadingView = CameraXView.getLoadingView(view);
        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
