/*
 * Runs camera actions on the given looper, chosen by message code. Code 1004 resets state and
 * closes the camera, 1002 stops and restarts the preview, and 1001 drives a repeating frame
 * callback. The 1001 loop re-posts itself after each tick and keeps running until pending 1001
 * messages are removed, as GridController.onDismiss does.
 */
package app.camera.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bramerel.edit.free.view.CameraXView;

import app.display.hdr.device.StringDecryptor;
import app.media.core.camera.capture.render.AppConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles timed messages for the camera view.
 */
public final class CameraHandler extends Handler {

    public final CameraXView cameraView;

    public CameraHandler(CameraXView cameraView, Looper looper) {
        super(looper);
        this.cameraView = cameraView;
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNull(msg, StringDecryptor.decrypt("DBle"));
        super.handleMessage(msg);

        switch (msg.what) {
            case 1004:
                CameraXView.resetCameraState(cameraView);
                CameraXView.closeCamera(cameraView);
                break;
            case 1002:
                cameraView.stopPreview();
                cameraView.startPreview();
                break;
            case 1001:
                AppConfig frameListener = CameraXView.getFrameListener(cameraView);
                if (frameListener != null) {
                    frameListener.onFrame();
                }
                // repeats roughly once per frame
                sendEmptyMessageDelayed(1001, 16L);
                break;
        }
    }
}
