/*
 * Wraps two camera backends behind one object. The constructor starts a shared handler thread,
 * builds a Camera2Controller and a Camera1Controller on it, and records the first back-facing and
 * first front-facing camera from the CameraManager. Only switchCamera sets isCamera2 and opens a
 * camera, so it must run before the other calls reach the chosen backend; until then every
 * dispatching method goes to camera1. Size choice, flash, focus, preview and capture calls all
 * branch on isCamera2, and camera-specific queries read the characteristics picked by
 * selectedCameraId.
 */
package app.camera.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.WindowManager;

import app.camera.order.CameraUtils2;

public class CameraController {
    public String backCameraId;
    public CameraCharacteristics backCharacteristics;
    public final Camera2Controller camera2;
    public final Camera1Controller camera1;
    public final Context context;
    public final CameraManager cameraManager;
    public HandlerThread cameraThread;
    public String frontCameraId;
    public CameraCharacteristics frontCharacteristics;
    /**
     * Set only by switchCamera from isCamera2Capable; it is false until the first switch, so
     * dispatching methods reach camera1 before then.
     */
    public boolean isCamera2;
    /**
     * Kept so switchCamera can reapply the last flash setting to whichever backend it opens.
     */
    public boolean flashEnabled;
    /**
     * Starts as the front camera id from findCameras; compared with backCameraId to decide which
     * characteristics apply.
     */
    public String selectedCameraId;

    /**
     * Both controllers share the one handler thread. cameraManager is taken from camera2 before
     * findCameras runs, because findCameras reads it.
     */
    public CameraController(Context context, EventTracker tracker, CaptureListener listener) {
        this.context = context;
        cameraThread = new HandlerThread("CameraOpsThread");
        cameraThread.start();
        camera2 = new Camera2Controller(context, cameraThread);
        camera2.setCaptureListener(listener);
        camera1 = new Camera1Controller(cameraThread);
        camera1.setListener(listener);
        cameraManager = camera2.getCameraManager();
        findCameras();
    }

    /**
     * An empty selection falls back to the front characteristics, as does any id that is not the
     * back id.
     */
    public CameraCharacteristics getSelectedCharacteristics() {
        if (!TextUtils.isEmpty(selectedCameraId)) {
            return selectedCameraId.equals(backCameraId) ? backCharacteristics : frontCharacteristics;
        }
        return frontCharacteristics;
    }

    public void startPreview() {
        if (isCamera2) {
            camera2.startPreview();
        } else {
            camera1.startPreview();
        }
    }

    /**
     * Keeps only the first back and the first front camera reported; later ids with the same
     * facing are skipped because the stored id is no longer empty. Other facings are ignored. On
     * CameraAccessException the trace is printed and whatever was found so far stays set.
     */
    public final void findCameras() {
        CameraManager cameraManager2 = cameraManager;
        if (cameraManager2 != null) {
            try {
                String[] cameraId2 = cameraManager2.getCameraIdList();
                if (cameraId2 == null || cameraId2.length <= 0) {
                    return;
                }
                for (String id : cameraId2) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        if (TextUtils.isEmpty(backCameraId)) {
                            backCameraId = id;
                            backCharacteristics = characteristics;
                        }
                    } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        if (TextUtils.isEmpty(frontCameraId)) {
                            frontCameraId = id;
                            // Makes the front camera the default selection.
                            selectedCameraId = id;
                            frontCharacteristics = characteristics;
                        }
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public int getSensorOrientation() {
        return getSelectedCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public void setFlashEnabled(boolean val) {
        flashEnabled = val;
        if (isCamera2) {
            camera2.setFlashEnabled(val);
        } else {
            camera1.setFlashOn(val);
        }
    }

    public void setPreviewTexture(SurfaceTexture st) {
        if (isCamera2) {
            camera2.setPreviewTexture(st);
        } else {
            camera1.setPreviewTexture(st);
        }
    }

    public void setupOrientation() {
        // Camera2 orients its focus transform from the sensor's own orientation (setupTransform).
        if (!isCamera2) {
            int displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            int rotation = rotationToDegrees(displayRotation);
            int orientation = 0;
            try {
                // The id is parsed as an integer camera index; if parsing or the call throws,
                // orientation stays 0.
                orientation = camera1.getDisplayRotation(rotation, Integer.parseInt(getOrDefaultCameraId()));
            } catch (Exception e) {
            }
            camera1.setDisplayOrientation(orientation);
        }
    }

    /**
     * Calls startPreview on both controllers, whatever isCamera2 is.
     */
    public void resume() {
        camera2.startPreview();
        camera1.startPreview();
    }

    /**
     * On camera2 this stops the repeating request instead of calling a stop-preview method.
     */
    public void stopPreview() {
        if (isCamera2) {
            camera2.stopRepeating();
        } else {
            camera1.stopPreview();
        }
    }

    /**
     * Order matters: isCamera2 is set first so that setFlashEnabled reaches the backend about to
     * be opened. On camera1 the front camera is mirrored, and a non-numeric id or an exception
     * while opening is swallowed.
     */
    public void switchCamera(boolean toBack) {
        CameraCharacteristics characteristics;
        if (toBack) {
            selectedCameraId = backCameraId;
            characteristics = backCharacteristics;
        } else {
            selectedCameraId = frontCameraId;
            characteristics = frontCharacteristics;
        }
        isCamera2 = isCamera2Capable(characteristics);
        setFlashEnabled(flashEnabled);
        if (isCamera2) {
            camera2.setEnabled(toBack);
            camera2.openCamera(selectedCameraId, characteristics);
        } else {
            try {
                camera1.setMirror(!toBack);
                camera1.openCamera(Integer.parseInt(selectedCameraId));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null characteristics or legacy-level hardware return false. Otherwise the method returns
     * true only if some SurfaceTexture output size has a long side at least as long as the longer
     * coordinate of CameraUtils2.getDisplaySize(). For 1080x2340 that long side is 2340: 1920x1080
     * fails and 2560x1440 passes.
     */
    public boolean isCamera2Capable(CameraCharacteristics characteristics) {
        if (characteristics == null || characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }
        boolean compat = false;
        Point displaySize = CameraUtils2.getDisplaySize();
        int height = Math.max(displaySize.x, displaySize.y);
        Size[] sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class);
        int length = sizes.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Size option = sizes[i];
            compat = height <= Math.max(option.getHeight(), option.getWidth());
            if (compat) {
                break;
            }
            i++;
        }
        return compat;
    }

    /**
     * False when nothing is selected.
     */
    public boolean isBackSelected() {
        String str = selectedCameraId;
        if (str == null) {
            return false;
        }
        return str.equals(backCameraId);
    }

    /**
     * Side effect: an empty selection is replaced by the front id and stored, not just returned.
     */
    public String getOrDefaultCameraId() {
        if (TextUtils.isEmpty(selectedCameraId)) {
            selectedCameraId = frontCameraId;
        }
        return selectedCameraId;
    }

    // Picks the size closest to the target ratio, relaxing the ratio and height limits step by step.
    public final Size chooseOptimalSize(Size[] choices, Size refSize, double sizeRatio, boolean isPreview) {
        // A null array returns null; an empty array falls through every pass to choices[0].
        if (choices == null) {
            return null;
        }
        Size optimalSize = null;
        double difference1 = Double.MAX_VALUE;
        double difference2 = Double.MAX_VALUE;
        // The short side of refSize is the minimum height. Previews allow up to 1.5 times it and
        // pictures up to 2 times, so refSize 1080x1920 gives preview heights from 1080 to 1620.
        int smallSize = Math.min(refSize.getWidth(), refSize.getHeight());
        float inflateFactor = isPreview ? 1.5f : 2.0f;
        for (Size option : choices) {
            double ratio = (double) option.getWidth() / option.getHeight();
            double ratioDiff = ratio - sizeRatio;
            // True when the ratio is off by more than 0.01, so the first pass accepts only
            // near-exact ratio matches. With a 16/9 target, 1920x1080 passes (diff 0) and
            // 1440x1080 (diff about 0.44) does not.
            boolean validDiff = Math.abs(ratioDiff) > 0.01f;
            boolean validHeight = option.getHeight() >= smallSize;
            boolean validHeight2 = ((double) option.getHeight()) <= ((double) smallSize) * ((double) inflateFactor);
            if (!validDiff && validHeight && validHeight2) {
                if (Math.abs(ratioDiff) < difference1) {
                    optimalSize = option;
                    difference1 = Math.abs(ratioDiff);
                } else if (Math.abs(ratioDiff) == difference1 && optimalSize.getHeight() < option.getHeight()) {
                    optimalSize = option;
                    difference1 = Math.abs(ratioDiff);
                }
            }
        }
        // The second pass keeps the height band but drops the 0.01 ratio tolerance and takes the
        // closest ratio.
        if (optimalSize == null) {
            for (Size option2 : choices) {
                boolean validHeight3 = ((double) option2.getHeight()) <= ((double) smallSize) * ((double) inflateFactor);
                boolean validHeight4 = option2.getHeight() >= smallSize;
                if (validHeight3 && validHeight4) {
                    double ratio2 = (double) option2.getWidth() / option2.getHeight();
                    double ratioDiff2 = ratio2 - sizeRatio;
                    if (Math.abs(ratioDiff2) < difference2) {
                        optimalSize = option2;
                        difference2 = Math.abs(ratioDiff2);
                    } else if (Math.abs(ratioDiff2) == difference2 && optimalSize.getHeight() < option2.getHeight()) {
                        optimalSize = option2;
                        difference2 = Math.abs(ratioDiff2);
                    }
                }
            }
        }
        // The third pass drops the upper height limit. difference1 is still Double.MAX_VALUE here,
        // because the first pass set it only when it chose a size.
        if (optimalSize == null) {
            for (Size option3 : choices) {
                boolean validHeight5 = option3.getHeight() >= smallSize;
                if (validHeight5) {
                    double ratio3 = (double) option3.getWidth() / option3.getHeight();
                    double ratioDiff3 = ratio3 - sizeRatio;
                    if (Math.abs(ratioDiff3) < difference1) {
                        optimalSize = option3;
                        difference1 = Math.abs(ratioDiff3);
                    } else if (Math.abs(ratioDiff3) == difference1 && optimalSize.getHeight() < option3.getHeight()) {
                        optimalSize = option3;
                        difference1 = Math.abs(ratioDiff3);
                    }
                }
            }
        }
        // Last resort when no choice reaches the minimum height.
        if (optimalSize == null) {
            optimalSize = choices[0];
        }
        return optimalSize;
    }

    public void takePicture(FrameListener listener) {
        if (isCamera2) {
            camera2.requestCapture(listener);
        } else {
            camera1.startCapture(listener);
        }
    }

    /**
     * camera2 gets the sensor rectangle with the selected characteristics; viewRect is passed only
     * to camera1.
     */
    public void setFocusArea(int sensorWidth, int sensorHeight, Rect viewRect, Rect sensorRect) {
        if (isCamera2) {
            camera2.setFocusPoint(sensorWidth, sensorHeight, sensorRect, getSelectedCharacteristics());
        } else {
            camera1.setFocusArea(sensorWidth, sensorHeight, sensorRect, viewRect);
        }
    }

    /**
     * On camera1 the sizes are written into the current Parameters and pushed back; if
     * getParameters returns null, nothing is applied.
     */
    public void setSizes(Point previewSize, Point pictureSize) {
        if (isCamera2) {
            camera2.setPictureSize(pictureSize);
            camera2.setPreviewSize(previewSize);
            return;
        }
        Camera.Parameters parameters = camera1.getParameters();
        if (parameters != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
            parameters.setPictureSize(pictureSize.x, pictureSize.y);
            camera1.setParameters(parameters);
        }
    }

    public Size getPreviewSize(Size refSize, double targetRatio) {
        // Candidates are the selected camera's SurfaceTexture output sizes on camera2 or camera1's
        // supported preview sizes, chosen with the 1.5 height factor.
        return chooseOptimalSize(isCamera2 ? getSelectedCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class) : camera1.getSupportedPreviewSizes(), refSize, targetRatio, true);
    }

    public Size getPictureSize(Size refSize, double targetRatio) {
        // Candidates are the JPEG output sizes on camera2 or camera1's picture sizes, chosen with
        // the larger 2.0 height factor.
        return chooseOptimalSize(isCamera2 ? getSelectedCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG) : camera1.getPictureSizes(), refSize, targetRatio, false);
    }

    /**
     * Maps Display rotation values 1, 2 and 3 (Surface.ROTATION_90, ROTATION_180 and ROTATION_270)
     * to degrees; any other value, including 0, gives 0.
     */
    public int rotationToDegrees(int rotation) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Registered on both controllers in the constructor.
     */
    public interface CaptureListener {
        void onReady();

        void onSessionReady();
    }

    public interface EventTracker {
    }

    /**
     * Passed to takePicture, which hands it to the active backend.
     */
    public interface FrameListener {
        void onFrame(byte[] bArr);

        void onCaptureStart();
    }

    public interface PreviewCallback {
        void onStart();

        void onStop();
    }
}
