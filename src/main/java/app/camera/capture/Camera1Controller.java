/*
 * Wraps the legacy android.hardware.Camera API: it opens a camera by index, runs preview, flash,
 * tap-to-focus and still capture, and reports results through CameraController listeners. A
 * capture sets pendingCapture, starts autofocus and posts a 1300 ms timeout message. Whichever
 * comes first, focus success or the timeout, calls takePicture, whose callback stops preview and
 * passes the JPEG bytes to imageListener. For tap-to-focus, a matrix maps view coordinates into
 * the camera's -1000..1000 area space, and a 144-pixel box around the touch is applied as both
 * focus and metering area. Most camera calls catch and ignore exceptions, so a failed call leaves
 * earlier settings in place.
 */
package app.camera.capture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.camera.order.CameraUtils2;
import app.camera.order.ClampUtils;

public class Camera1Controller {
    /**
     * 屏幕的旋转角度
     */
    public int displayOrientation;
    /**
     * 相机对象
     */
    public android.hardware.Camera camera;

    /**
     * True only between startCapture and takePicture, so focus runs started by setFocusArea never
     * fire the shutter.
     */
    public boolean pendingCapture = false;

    public CameraController.FrameListener imageListener;

    public Handler handler;

    public Camera1Controller(HandlerThread thread) {
        Camera.PreviewCallback previewCallback = (data, camera) -> {

        };

        // The handler runs on the given thread's looper. Message 0 is the capture timeout that
        // startCapture posts.
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                // 对焦超时，直接拍照
                if (msg.what == 0) {
                    // This path shoots whether or not focus succeeded, so a failed focus still
                    // produces a picture after the delay.
                    takePicture(pictureCallback);
                }
            }
        };
    }

    /**
     * Preview is stopped before the bytes are delivered. A later takePicture relies on its retry
     * path to restart preview.
     */
    public Camera.PictureCallback pictureCallback = (data, camera) -> {
        stopPreview();
        if (imageListener != null && data != null) {
            imageListener.onFrame(data);
        }
    };

    /**
     * On focus success the pending timeout is removed first, so the same capture is not taken
     * twice. A failed focus leaves the timeout to shoot.
     */
    public Camera.AutoFocusCallback autoFocusCallback = (success, camera) -> {
        if (pendingCapture && success) {
            handler.removeMessages(0);
            takePicture(pictureCallback);
        }
    };

    /**
     * 相机失败回调
     */
    public Camera.ErrorCallback errorCallback = (i, camera) -> {

    };

    /**
     * 是否镜像
     */
    public boolean mirror = false;
    /**
     * 同步对焦区域
     */
    public int touchX;
    public int touchY;
    /**
     * 闪光灯
     */
    public boolean flashOn;
    /**
     * 矩阵变换
     */
    public Matrix matrix;

    public Rect focusRect;

    public RectF previewRect;
    /**
     * 逆矩阵变换
     */
    public Matrix inverseMatrix;

    /**
     * The listener and flag must be set before autofocus starts, because a fast focus success
     * reads both.
     */
    public void startCapture(CameraController.FrameListener listener) {
        this.imageListener = listener;
        pendingCapture = true;
        triggerAutoFocus();
        handler.sendEmptyMessageDelayed(0, 1300);
    }

    public void setFlashOn(boolean on) {
        flashOn = on;
        updateFlashMode();
    }

    /**
     * A null cameraRect returns before the touch point is stored. scaleRect is the view area: it
     * is both the matrix source and the limit for the focus box. cameraRect's right and bottom are
     * used as its width and height.
     */
    public void setFocusArea(int x, int y, Rect scaleRect, Rect cameraRect) {

        // 不存在
        if (cameraRect == null) return;

        touchX = x;
        touchY = y;

        focusRect = scaleRect;

        updateMatrix(new RectF(scaleRect));

        // The same rectangle is used for focus and metering, so exposure follows the tapped spot.
        Rect rect = computeFocusRect(cameraRect.right, cameraRect.bottom);

        setFocusAndMetering(rect, rect);
        // 立即对焦
        triggerAutoFocus();
    }

    /**
     * Returns null when no camera is open or the parameters cannot be read.
     */
    public Size[] getSupportedPreviewSizes() {
        if (camera != null) {
            try {
                List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
                Size[] output = new Size[sizes.size()];
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size size = sizes.get(i);
                    output[i] = new Size(size.width, size.height);
                }
                return output;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Nulling the field turns every camera-guarded method into a no-op until openCamera runs
     * again.
     */
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
            }
        }
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (Exception e) {
            }
            // Flash is re-applied here, so a flash choice made before the texture was attached
            // still takes effect.
            updateFlashMode();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            try {
                // The third argument is the JPEG callback. If this throws, preview is restarted
                // and the shot is tried once more. pendingCapture is then cleared and
                // onCaptureStart fires whenever a camera exists, even if both attempts failed.
                camera.takePicture(null, null, callback);
            } catch (RuntimeException ignore) {
                // 预览已停止时，重新开启预览后再拍一次
                try {
                    startPreview();
                    camera.takePicture(null, null, callback);
                } catch (RuntimeException e) {
                    Log.e("Camera1Api", "takePicture", e);
                }
            }
            pendingCapture = false;
            if (imageListener != null) {
                imageListener.onCaptureStart();
            }
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * A running focus cycle is cancelled and the mode is forced to auto before autoFocus, so each
     * call starts a fresh cycle that reports to autoFocusCallback.
     */
    public void triggerAutoFocus() {
        if (camera != null) {
            try {
                // 取消对焦
                camera.cancelAutoFocus();
                // 设置参数自动
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                // 自动对焦
                camera.autoFocus(autoFocusCallback);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * previewRect must be set before buildMatrix, because buildMatrix maps into it.
     */
    public void updateMatrix(RectF filRect) {
        Rect rect = new Rect(-1000, -1000, 1000, 1000);
        Integer orientationValue = displayOrientation;
        int orientation = orientationValue == null ? 90 : orientationValue;
        previewRect = new RectF(rect);
        matrix = buildMatrix(mirror, orientation, filRect);
    }

    /**
     * The final matrix mirrors, rotates by -orientation, then stretches the rotated view rect onto
     * previewRect. Example: view (0,0,1080,1920) at 90 degrees rotates to (0,-1080,1920,0), and
     * FILL scales that to ±1000, so the centre (540,960) maps to (0,0). The passed rect is
     * modified in place.
     */
    public final Matrix buildMatrix(boolean mirror, int orientation, RectF rect) {
        Matrix matrix = new Matrix();
        matrix.setScale(mirror ? -1.0F : 1.0F, 1.0F);
        matrix.postRotate(-orientation);
        matrix.mapRect(rect);
        Matrix rectMatrix = new Matrix();
        rectMatrix.setRectToRect(rect, previewRect, Matrix.ScaleToFit.FILL);
        matrix.setConcat(rectMatrix, matrix);
        return matrix;
    }

    public Camera.Parameters getParameters() {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (RuntimeException ignore) {
            }
        }
        return null;
    }

    /**
     * Focus areas are set only when the camera reports a nonzero area limit and a focus mode. Both
     * lists carry one area with weight 1000. All changes go in one setParameters call, so an
     * exception drops all of them.
     */
    public final void setFocusAndMetering(Rect filRect, Rect areaRect) {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = parameters.getFocusMode();
            // 设置对焦
            if (parameters.getMaxNumFocusAreas() != 0 && mode != null) {
                if (CameraUtils2.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes())) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(filRect, 1000));
                parameters.setFocusAreas(areas);
            }
            // 设置测光区域
            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(areaRect, 1000));
                parameters.setMeteringAreas(areas);
            }
            camera.setParameters(parameters);
        } catch (Exception ignore) {
        }
    }

    /**
     * Whatever matrix CameraUtils2.computeInverse fills is inverted into a new inverseMatrix.
     */
    public void updateInverseMatrix(int width, int height) {
        inverseMatrix = new Matrix();
        Matrix matrix = new Matrix();
        CameraUtils2.computeInverse(matrix, mirror, displayOrientation, width, height);
        matrix.invert(inverseMatrix);
    }

    /**
     * 获取所有照片尺寸
     */
    public Size[] getPictureSizes() {
        // There is no null check on camera here. With no camera open, the resulting
        // NullPointerException is caught and null is returned.
        try {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            Size[] output = new Size[sizes.size()];
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                output[i] = new Size(size.width, size.height);
            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * flashOn picks ON or OFF. If the parameters are rejected, the previous flash mode stays.
     */
    public final void updateFlashMode() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (flashOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            } catch (RuntimeException ignore) {
            }
        }
    }

    public CameraController.CaptureListener openListener;

    public void setListener(CameraController.CaptureListener listener) {
        this.openListener = listener;
    }

    /**
     * Any open camera is released first. Listeners hear onReady, then onSessionReady, later on the
     * handler's thread, not inside this call.
     */
    public void openCamera(int index) {
        release();
        camera = Camera.open(index);
        camera.setErrorCallback(errorCallback);

        handler.post(() -> {
            if (openListener != null) {
                openListener.onReady();
                openListener.onSessionReady();
            }
        });
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * The degrees are stored even with no camera open, so a later updateMatrix still uses them.
     */
    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
        if (camera != null) {
            try {
                camera.setDisplayOrientation(degrees);
            } catch (Exception e) {
                Log.e("Camera1Api", "setDisplayOrientation", e);
            }
        }
    }

    /**
     * The front camera's result is negated to compensate for its mirroring. Example: back sensor
     * 90, degrees 0 gives 90. Front sensor 270, degrees 0 gives (360-270)%360 = 90.
     */
    public int getDisplayRotation(int degrees, int cameraIndex) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        int rotation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (360 - (degrees + cameraInfo.orientation) % 360) % 360;
        } else {
            rotation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return rotation;
    }

    public void setParameters(Camera.Parameters cameraParam) {
        if (camera != null) {
            try {
                camera.setParameters(cameraParam);
            } catch (RuntimeException ignore) {
            }
        }
    }

    /**
     * Each edge is rounded on its own, so the width can differ by one from a rounded width.
     */
    public final Rect toRect(RectF rect) {
        return new Rect(
                Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom)
        );
    }

    /**
     * The rect is copied so the caller's rect is not changed. matrix must already be built by
     * updateMatrix.
     */
    public RectF mapToDisplay(RectF rect) {
        rect = new RectF(rect);
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * The 144-pixel box starts 72 pixels up and left of the touch so it is centred. Its corner
     * goes through ClampUtils.clamp, bounded by focusRect's edges minus 144 on the far side.
     * Example: a touch at (540,960) in a 1080x1920 view at 90 degrees gives the box
     * (468,888,612,1032), which maps to about (-75,-133,75,133).
     */
    public final Rect computeFocusRect(int areaWidth, int areaHeight) {
        updateInverseMatrix(areaWidth, areaHeight);
        if (inverseMatrix == null) return null;
        int x = ClampUtils.clamp(touchX - 72, focusRect.left, focusRect.right - 144);
        int y = ClampUtils.clamp(touchY - 72, focusRect.top, focusRect.bottom - 144);
        RectF rect = new RectF(x, y, x + 144, y + 144);
        rect = mapToDisplay(rect);
        return toRect(rect);
    }
}
