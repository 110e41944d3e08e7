package app.camera.ui;

import android.graphics.SurfaceTexture;

import com.bramerel.edit.free.view.CameraXView;

import app.display.hdr.device.listener.SurfaceListener;

/**
 * Passes surface texture updates to the camera view and sets up the camera once a texture is available.
 */
public final class CameraTextureListener implements SurfaceListener {

    public final CameraXView cameraView;

    public CameraTextureListener(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onSurfaceUpdated(SurfaceTexture newSurfaceTexture) {
        CameraXView.setSurfaceTexture(cameraView, newSurfaceTexture);

        if (newSurfaceTexture != null && CameraXView.getCameraController(cameraView) == null) {
            CameraXView.setupCamera(cameraView);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        // No-op
    }
}
