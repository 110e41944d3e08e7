package com.bramerel.edit.free.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.camera.capture.CameraController;
import app.camera.preview.PreviewRenderer;
import app.camera.ui.CameraHandler;
import app.camera.ui.CameraStartListener;
import app.camera.ui.CameraTextureListener;
import app.camera.ui.CameraViewCallback;
import app.camera.ui.CountdownTimer;
import app.env.base.common.internal.check.AppContext;
import app.media.core.camera.capture.render.AppConfig;
import valrirel.AspectGLSurfaceView;
import valrirel.GridOverlayView;
import valrirel.LoadingView;

/**
 * Camera preview over {@link CameraController}: a GL preview whose texture the camera draws into,
 * the grid, the countdown hint and a loading cover. The camera is set up once the preview texture
 * is there; a taken picture goes to the picture listener and the preview starts again.
 */
public class CameraXView extends FrameLayout {
    public final AspectGLSurfaceView previewView;
    public PreviewRenderer renderer;
    public final GridOverlayView gridView;
    public final TextView hintView;
    public final LoadingView loadingView;
    public final Handler handler = new CameraHandler(this, Looper.getMainLooper());
    public final CameraViewCallback capturePictureListener = new CameraViewCallback(this);
    public final CameraController.PreviewCallback previewCallback = new CameraStartListener(this);
    public CameraController cameraController;
    public SurfaceTexture surfaceTexture;
    public AppConfig frameListener;
    public CameraController.FrameListener pictureListener;
    public boolean initCamera = true;
    public boolean backCamera = true;
    public boolean gridViewVisibility;
    public boolean capturing;
    public long displayDuration;

    public final CameraController.CaptureListener captureListener = new CameraController.CaptureListener() {
        @Override
        public void onReady() {
            post(() -> {
                if (cameraController == null || surfaceTexture == null) {
                    return;
                }
                Size reference = new Size(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
                Size previewSize = cameraController.getPreviewSize(reference, 4 / 3.0);
                Size pictureSize = cameraController.getPictureSize(reference, 4 / 3.0);
                if (previewSize != null && pictureSize != null) {
                    cameraController.setSizes(new Point(previewSize.getWidth(), previewSize.getHeight()),
                            new Point(pictureSize.getWidth(), pictureSize.getHeight()));
                }
                cameraController.setupOrientation();
                cameraController.setPreviewTexture(surfaceTexture);
            });
        }

        @Override
        public void onSessionReady() {
            post(() -> startPreview());
        }
    };

    public CameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new AspectGLSurfaceView(context, null);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (AppContext.allowedHosts(context)) {
            renderer = new PreviewRenderer(previewView, new CameraTextureListener(this), null, context);
            previewView.setGLRenderer(renderer);
        }
        gridView = new GridOverlayView(context, null);
        gridView.setVisibility(View.GONE);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new TextView(context);
        hintView.setTextSize(60f);
        hintView.setTextColor(0xFFFFFFFF);
        hintView.setVisibility(View.GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new LoadingView(context, null);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static View getPreviewView(CameraXView view) {
        return view.previewView;
    }

    public static void resetCameraState(CameraXView view) {
        view.initCamera = true;
        view.capturing = false;
    }

    public static void closeCamera(CameraXView view) {
        CameraController controller = view.cameraController;
        if (controller != null) {
            controller.stopPreview();
            controller.camera1.release();
            controller.camera2.release();
        }
    }

    public static AppConfig getFrameListener(CameraXView view) {
        return view.frameListener;
    }

    public static void openCamera(CameraXView view) {
        view.cameraController.switchCamera(view.backCamera);
    }

    public static void setSurfaceTexture(CameraXView view, SurfaceTexture surfaceTexture) {
        view.surfaceTexture = surfaceTexture;
    }

    public static CameraController getCameraController(CameraXView view) {
        return view.cameraController;
    }

    /**
     * Builds the controller on the first preview texture and starts the camera with it.
     */
    public static void setupCamera(CameraXView view) {
        view.cameraController = new CameraController(view.getContext(), null, view.captureListener);
        view.previewCallback.onStart();
    }

    /**
     * A taken picture: handed to the picture listener, then the preview is started again.
     */
    public static void processFrame(CameraXView view, byte[] data) {
        view.capturing = false;
        if (view.pictureListener != null) {
            view.pictureListener.onFrame(data);
        }
        view.handler.sendEmptyMessage(1002);
    }

    public static LoadingView getLoadingView(CameraXView view) {
        return view.loadingView;
    }

    public static long getDisplayDuration(CameraXView view) {
        return view.displayDuration;
    }

    public static void setDisplayDuration(CameraXView view, long duration) {
        view.displayDuration = duration;
    }

    public static TextView getHintView(CameraXView view) {
        return view.hintView;
    }

    public static Handler getHandler(CameraXView view) {
        return view.handler;
    }

    public static void setCapturing(CameraXView view, boolean capturing) {
        view.capturing = capturing;
    }

    public static View getGridView(CameraXView view) {
        return view.gridView;
    }

    public boolean getInitCamera() {
        return initCamera;
    }

    public void setInitCamera(boolean initCamera) {
        this.initCamera = initCamera;
    }

    public CameraController.FrameListener getCapturePictureListener() {
        return capturePictureListener;
    }

    public boolean getGridViewVisibility() {
        return gridViewVisibility;
    }

    public void setPictureListener(CameraController.FrameListener listener) {
        pictureListener = listener;
    }

    public void startPreview() {
        if (cameraController != null) {
            cameraController.startPreview();
        }
    }

    public void stopPreview() {
        if (cameraController != null) {
            cameraController.stopPreview();
        }
    }

    /**
     * Takes a picture after delayMillis, counting the seconds down on the hint; a picture already
     * being taken is not interrupted.
     */
    public void takePicture(long delayMillis) {
        if (capturing) {
            return;
        }
        displayDuration = delayMillis;
        handler.post(new CountdownTimer(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1004);
    }
}
