/*
 * Exposes camera2 through the CameraDevice2 methods, most of which take or call
 * android.hardware.Camera callback types. The constructor reads the camera characteristics, starts
 * a handler thread and asks for the device to open; the open finishes asynchronously in
 * stateCallback. startPreview then builds a capture session with a preview surface and a JPEG
 * ImageReader and blocks until the session is configured. Focus, precapture and still capture
 * advance through focusState and precaptureState, which PageQueryWithType updates from completed
 * captures on the background handler, so both classes share these public fields. Preview size,
 * picture size and the preview texture must be set before startPreview, because createSession
 * reads them.
 */
package app.camera.camera2;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CameraProfile;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.bramerel.edit.free.CameraApp;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.order.CameraUtils2;
import app.camera.order.ClampUtils;
import app.sizing.Dimension2;

@TargetApi(21)
public class EventTracker implements CameraDevice2 {
    /**
     * Maps a rotation index to degrees: 0 gives 90, 1 gives 0, 2 gives 270 and 3 gives 180.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    public final CameraManager cameraManager;
    public CaptureRequest.Builder requestBuilder;
    public HandlerThread backgroundThread;
    /**
     * Handler on backgroundThread. Device and session callbacks, capture results, the image
     * listener and the work posted by takePicture all run on it. It is null after
     * stopBackgroundThread.
     */
    public Handler dirty;
    public Size pictureSize;
    public Size previewSize;
    public CameraDevice cameraDevice;
    /**
     * Starts at 85 and is replaced in initCharacteristics when CameraProfile returns a value.
     * captureStill sends it as a byte.
     */
    public int jpegQuality = 85;
    public SurfaceTexture surfaceTexture;
    public Surface previewSurface;
    public StreamConfigurationMap streamMap;
    /**
     * The active capture session, or null when there is no preview. Most request-sending methods
     * return early on null.
     */
    public CameraCaptureSession attemptCount;
    public ImageReader imageReader;
    /**
     * Monitor that createSession waits on and that ImageLoader2 notifies once configuration
     * succeeds or fails.
     */
    public final Object sessionLock = new Object();
    /**
     * Crop region built by setZoom, centred on the active array's width and height and measured
     * from (0, 0). applyFlashAndZoom copies it into requests only after setZoom has set
     * cropChanged.
     */
    public Rect zoomRect;
    public float maxZoom;
    /**
     * Never assigned another value, so getParameters returns null.
     */
    public final Camera.Parameters parameters = null;
    /**
     * Millisecond timestamp set by startAutoFocus, runPrecapture and the precapture state machine.
     * It stays -1 until the first of these runs, and the 1300 ms and 1200 ms waits in
     * handlePrecaptureState are measured from it.
     */
    public long focusStartTime = -1;
    /**
     * Full active array, used by computeMeteringRect when the request carries no crop region.
     */
    public Rect defaultRect;
    /**
     * True when CONTROL_MAX_REGIONS_AE is above zero. Only then does autoFocus add an AE metering
     * region next to the AF region.
     */
    public boolean aeRegionsSupported;
    /**
     * AE state from the most recent completed capture, or null if none has arrived or the result
     * did not report one. In auto flash mode, captureWhenReady treats null like a converged state
     * and skips precapture.
     */
    public Integer aeState = null;
    public int cameraId = 0;

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    /**
     * Order matters. initCharacteristics needs cameraManager, and openCamera passes the handler
     * that startBackgroundThread creates. It throws Rect2 before any thread starts when the
     * hardware level is rejected. opened becomes true only later, when onOpened runs on the
     * background thread.
     */
    public EventTracker(int id) throws Rect2 {
        cameraId = id;
        cameraManager =
                (CameraManager) CameraApp.getGlobalContext().getSystemService(Context.CAMERA_SERVICE);
        initCharacteristics();
        startBackgroundThread();
        openCamera();
    }

    @Override
    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public Camera.Parameters getParameters() {
        return parameters;
    }

    @Override
    public void release() {
        // Clearing opened first makes setFlashMode, autoFocus and setZoom stop sending requests.
        // The session is closed before the device, and the background thread is stopped last.
        opened = false;
        if (attemptCount != null) {
            attemptCount.close();
            attemptCount = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        stopBackgroundThread();
    }

    /**
     * lock, unlock, startFaceDetection, addCallbackBuffer, setParameters, setPreviewDisplay,
     * setFaceDetectionListener and setZoomChangeListener have empty bodies here.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void startFaceDetection() {
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {

    }

    @Override
    public void setParameters(Camera.Parameters params) {

    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {

    }

    @Override
    public void setFaceDetectionListener(Object surfaceTexture) {

    }

    @Override
    public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
    }

    /**
     * flashMode is stored even when the camera is not open. The aeMode and flashRequestMode chosen
     * below reach requests only through applyFlashAndZoom.
     */
    @Override
    public void setFlashMode(int flash) {
        flashMode = flash;

        // 0 is auto, 1 off, 2 on and 3 torch. Any other value keeps the previous aeMode and
        // flashRequestMode. Only torch uses FLASH_MODE_TORCH on the preview; the others leave the
        // flash off and vary the AE mode.
        switch (flash) {
            case 0: { // auto
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
                flashRequestMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            }
            case 2: { // on
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
                flashRequestMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            }
            case 1: { // off
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                flashRequestMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            }
            case 3: { // torch
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                flashRequestMode = CaptureRequest.FLASH_MODE_TORCH;
                break;
            }
        }

        // Nothing is sent when the camera has no flash unit, is not open, or has no session.
        if (!faceFusionResultLive || !opened || attemptCount == null) {
            return;
        }
        try {
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // The request sent now carries plain AE ON and flash off. Setting WAITING_FOR_TRIGGER
            // makes the next completed capture's handleFocusState reapply aeMode and
            // flashRequestMode through applyFlashAndZoom and repeat the request.
            if (faceFusionResultLive) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            focusState = STATE_WAITING_FOR_TRIGGER;

            attemptCount.setRepeatingRequest(
                    requestBuilder.build(), captureCallback, dirty);
            try {
                // Blocks the calling thread for 200 ms after the repeating request is replaced.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (CameraAccessException | IllegalStateException t) {
        }
    }

    @Override
    public void setVideoSize(Dimension2 pair) {

    }

    @Override
    public void setDisplayOrientation(int orientation) {

    }

    /**
     * Resets swap to false, so later setPreviewSize and setPictureSize calls exchange width and
     * height, and stores the argument as the JPEG orientation used by captureStill.
     */
    @Override
    public void setSizeFallbackLevel(int orientation) {
        swap = false;
        jpegOrientation = orientation;
    }

    /**
     * callback must be a Camera.AutoFocusCallback, or the cast throws. Requests are sent with
     * triggers IDLE first, as both repeating and single, then single with START. The builder is
     * then reset to IDLE.
     */
    @Override
    public void autoFocus(Object callback) {
        // The cast below throws ClassCastException for a callback of any other type.
        if (!opened || attemptCount == null) {
            return;
        }

        autoFocusCallback = (Camera.AutoFocusCallback) callback;

        try {
            // WAITING_FOCUS with focusScheduled cleared hands completion reporting to
            // handleFocusState, which may schedule one delayed report per autoFocus call.
            focusState = STATE_WAITING_FOCUS;
            focusScheduled = false;
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            // The AF region, and the AE region below, come from computeMeteringRect with weight
            // 1000, so previewSize and previewRect must already be set.
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_REGIONS,
                    new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), 1000)});
            if (aeRegionsSupported) {
                requestBuilder.set(
                        CaptureRequest.CONTROL_AE_REGIONS,
                        new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), 1000)});
            }
            applyFlashAndZoom(requestBuilder, false);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            attemptCount.setRepeatingRequest(
                    requestBuilder.build(), captureCallback, dirty);
            attemptCount.capture(requestBuilder.build(), captureCallback, dirty);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            attemptCount.capture(
                    requestBuilder.build(), captureCallback, dirty);
            // requestBuilder is shared with setZoom, triggerPrecapture and the focus state
            // machine. Restoring IDLE here keeps later repeating requests from carrying a START
            // trigger again.
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        } catch (CameraAccessException | IllegalStateException ex) {
        }
    }

    @Override
    public void cancelAutoFocus() {
    }

    @Override
    public void stopFaceDetection() {
    }

    @Override
    public void takePicture(
            Camera.ShutterCallback shutter,
            Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        // Only the jpeg callback is kept. shutter and raw are ignored.
        pictureCallback = jpeg;

        // Runs on the background handler, the same thread that updates notFocusLocked and aeState
        // from capture results.
        dirty.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // notFocusLocked is false only when the last result reported AF
                        // PASSIVE_SCAN. In that case an explicit AF trigger runs first; otherwise
                        // capture starts through captureWhenReady.
                        if (!notFocusLocked) {
                            startAutoFocus();
                        } else {
                            captureWhenReady();
                        }
                    }
                });
    }

    /**
     * The device stays open, so startPreview can build a new session and reader without reopening.
     */
    @Override
    public void stopPreview() {
        if (attemptCount != null) {
            attemptCount.close();
            attemptCount = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public void startPreview() {
        // When the device has not finished opening, this does nothing. Otherwise it blocks until
        // the session callback fires.
        if (opened) {
            createSession();
        }
    }

    @Override
    public void setPreviewSize(Dimension2 size) {
        if (size != null) {
            // Unless swap is true, width and height are exchanged. A Dimension2 of 1080x1920
            // becomes Size(1920, 1080).
            if (swap) {
                previewSize = new Size(size.getWidth(), size.getHeight());
            } else {
                previewSize = new Size(size.getHeight(), size.getWidth());
            }

            // Sets the default focus point to half the preview size, with axes exchanged. For
            // previewSize 1920x1080 this gives a rect of width 540 and height 960, which
            // computeMeteringRect reads as a point.
            previewRect =
                    new Rect(
                            0,
                            0,
                            previewSize.getHeight() / 2,
                            previewSize.getWidth() / 2);
        }
    }

    @Override
    public void setFocusArea(Rect rect) {
        // computeMeteringRect uses only this rect's width and height as the focus point. Rect(100,
        // 100, 300, 400) therefore means the point (200, 300) in preview pixels.
        previewRect = rect;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback pc) {
        // Clearing pictureCallback means a JPEG that arrives before the next takePicture is read
        // and dropped by imageListener.
        previewCallback = pc;
        pictureCallback = null;
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback error) {
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback one) {

    }

    @Override
    public void enableShutterSound(boolean recordingHint) {

    }

    @Override
    public void reconnect() {
        // Does nothing beyond the open check.
        if (!opened) {
            return;
        }
    }

    @Override
    public void setPictureSize(Dimension2 size) {
        if (size != null) {
            // Same axis exchange as setPreviewSize. The result sets the ImageReader size in
            // createSession.
            if (swap) {
                pictureSize = new Size(size.getWidth(), size.getHeight());
            } else {
                pictureSize = new Size(size.getHeight(), size.getWidth());
            }
        }
    }

    @Override
    public void setSnapshotSize(Dimension2 size) {
    }

    @Override
    public void setZoom(float zoom) {
        // zoomRatio and cropChanged are stored even without a session, but zoomRect is recomputed
        // only when a session exists. Until then it keeps its previous value.
        zoomRatio = zoom;
        cropChanged = true;

        if (!opened || attemptCount == null) {
            return;
        }

        try {
            int xCenter = activeArray.width() / 2;
            int yCenter = activeArray.height() / 2;

            // Half extents of the crop. With an active array of 4000x3000 and zoom 2, xDiff is
            // 1000 and yDiff is 750, giving Rect(1000, 750, 3000, 2250). A zoom of 1 covers the
            // whole array.
            int xDiff = (int) ((activeArray.width() / (zoomRatio * 2.0)));
            int yDiff = (int) ((activeArray.height() / (zoomRatio * 2.0)));

            zoomRect = new Rect(xCenter - xDiff, yCenter - yDiff, xCenter + xDiff, yCenter + yDiff);

            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
            // WAITING_ZOOM returns to PREVIEW on the next completed capture without further
            // action.
            focusState = STATE_WAITING_ZOOM;
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

            attemptCount.setRepeatingRequest(
                    requestBuilder.build(), captureCallback, dirty);
        } catch (CameraAccessException | IllegalStateException t) {
        }
    }

    @Override
    public List<Dimension2> getPreviewSizes() {
        // Null until initCharacteristics has read the stream map. Sizes keep the camera's width
        // and height order, unlike the swapped values the setters store.
        if (streamMap != null) {
            final Size[] sizes = streamMap.getOutputSizes(SurfaceTexture.class);
            final List<Dimension2> previewSizes = new ArrayList<>();
            for (final Size size : sizes) {
                previewSizes.add(new Dimension2(size.getWidth(), size.getHeight()));
            }
            return previewSizes;
        }

        return null;
    }

    @Override
    public List<Dimension2> getPictureSizes() {
        if (streamMap != null) {
            // Lists JPEG output sizes, the same format as the ImageReader that createSession
            // builds.
            final Size[] sizes = streamMap.getOutputSizes(ImageFormat.JPEG);
            final List<Dimension2> pictureSizes = new ArrayList<>();
            for (final Size size : sizes) {
                pictureSizes.add(new Dimension2(size.getWidth(), size.getHeight()));
            }
            return pictureSizes;
        }

        return null;
    }

    @Override
    public void setAutoFocusMoveCallback(Object cb) {
        // The callback is kept only while a session exists. A call made earlier is dropped, and a
        // non-AutoFocusMoveCallback argument throws on the cast.
        if (opened && attemptCount != null) {
            autoFocusMoveCallback = (Camera.AutoFocusMoveCallback) cb;
        }
    }

    @Override
    public boolean isSmoothZoomSupported() {
        // Reported as supported regardless of the camera.
        return true;
    }

    /**
     * Set true by stateCallback.onOpened and false by release, openCamera, disconnect, error and
     * configure failure.
     */
    public boolean opened = false;
    /**
     * When false, setPreviewSize and setPictureSize exchange the width and height they receive.
     */
    public boolean swap = false;
    public int jpegOrientation = 0;
    /**
     * Becomes true on the first setZoom and is never cleared in the shown code. From then on,
     * applyFlashAndZoom writes zoomRect into every request it prepares.
     */
    public boolean cropChanged = false;
    public float zoomRatio = 1.0f;
    // States of the focus and precapture sequences driven by the capture callback
    static final int STATE_PREVIEW = 0;
    static final int STATE_WAITING_ZOOM = 1;
    static final int STATE_WAITING_LOCK = 2;
    static final int STATE_WAITING_PRECAPTURE = 3;
    static final int STATE_WAITING_EXPOSURE = 4;
    static final int STATE_WAITING_FOCUS = 5;
    static final int STATE_PROCESSING = 6;
    static final int STATE_WAITING_FOR_TRIGGER = 7;
    /**
     * Autofocus and preview-refresh state machine, advanced by handleFocusState.
     */
    public int focusState = STATE_PREVIEW;
    /**
     * Still-capture state machine, advanced by handlePrecaptureState independently of focusState.
     */
    public int precaptureState = STATE_PREVIEW;
    /**
     * True when the last result had no AF state or an AF state other than PASSIVE_SCAN.
     */
    public boolean notFocusLocked = false;
    /**
     * -1 until the first non-null AF state arrives. After that it holds the previous AF state, so
     * handleFocusState can detect changes.
     */
    public int lastAfState = -1;
    /**
     * Chosen by setFlashMode and applied by applyFlashAndZoom, with flashRequestMode, whenever the
     * camera has a flash unit.
     */
    public int aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
    public int flashRequestMode = CaptureRequest.FLASH_MODE_OFF;
    /**
     * -2 until setFlashMode is called. That value is not one of 0 to 3, so flashModeName returns
     * an empty string and captureWhenReady takes the precapture path.
     */
    public int flashMode = -2;
    /**
     * Focus point source for computeMeteringRect. Only its width and height are read.
     */
    public Rect previewRect;
    public Rect activeArray;
    /**
     * Holds FLASH_INFO_AVAILABLE from the characteristics, with null read as false. It gates flash
     * keys in applyFlashAndZoom and the flash entry in getExtras.
     */
    public boolean faceFusionResultLive;
    /**
     * Guards handleFocusState so at most one delayed or immediate focus report is armed per
     * autoFocus call. autoFocus resets it.
     */
    public boolean focusScheduled = false;
    public Camera.AutoFocusCallback autoFocusCallback = null;
    public Camera.AutoFocusMoveCallback autoFocusMoveCallback = null;
    public Camera.PreviewCallback previewCallback = null;
    public Camera.PictureCallback pictureCallback = null;
    /**
     * Runs on the background handler passed to openCamera. Disconnect and error close the device
     * and leave opened false, so startPreview becomes a no-op until a new openCamera succeeds.
     */
    public final CameraDevice.StateCallback stateCallback =
            new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    cameraDevice = device;
                    opened = true;
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    if (cameraDevice != null) {
                        cameraDevice.close();
                        cameraDevice = null;
                    }

                    opened = false;
                }

                @Override
                public void onError(CameraDevice device, int i) {
                    if (cameraDevice != null) {
                        cameraDevice.close();
                        cameraDevice = null;
                    }

                    opened = false;
                }

                @Override
                public void onClosed(@NonNull CameraDevice cameraDevice) {
                    super.onClosed(cameraDevice);

                    // The parameter shadows the field, so the outer field is named explicitly.
                    EventTracker.this.cameraDevice = null;
                }
            };
    /**
     * Receives every capture sent by this class and drives both state machines.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new PageQueryWithType(this);

    public ImageReader.OnImageAvailableListener imageListener =
            reader -> {
                // Runs on the background handler when the reader has a JPEG. Each image is closed
                // in finally, so at most three images are held at once.
                Image image = reader.acquireNextImage();
                if (image == null) {
                    return;
                }

                try {
                    int planeCount = image.getPlanes().length;

                    // Plane 0 holds the encoded bytes, which are copied out before the image is
                    // closed.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();

                    if (buffer != null) {
                        byte[] jpeg = new byte[buffer.remaining()];
                        buffer.get(jpeg);

                        if (pictureCallback != null) {
                            pictureCallback.onPictureTaken(jpeg, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    image.close();
                }
            };

    public final ImageLoader2 sessionCallback = new ImageLoader2();

    /**
     * Throws Rect2 when isSupportedLevel rejects the hardware level or an AssertionError escapes.
     * A CameraAccessException is swallowed and leaves streamMap and the other fields unset.
     */
    public final void initCharacteristics() throws Rect2 {
        try {
            jpegQuality = 85;
            try {
                // Replaces the default 85 when CameraProfile returns a value. A RuntimeException
                // keeps 85.
                jpegQuality = CameraProfile.getJpegEncodingQualityParameter(CameraProfile.QUALITY_HIGH);
            } catch (RuntimeException t) {
            }
            CameraCharacteristics characteristics =
                    cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            // streamMap must be read before isSupportedLevel runs, since that method asks it for
            // texture output sizes.
            streamMap =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            final Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            faceFusionResultLive = available != null && available;
            maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            activeArray =
                    characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            final int hardware =
                    characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            defaultRect =
                    characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            aeRegionsSupported = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;

            if (!isSupportedLevel(hardware)) {
                throw new Rect2();
            }
        } catch (CameraAccessException ignored) {
        } catch (AssertionError e) {
            throw new Rect2();
        }
    }

    /**
     * LEGACY devices are rejected. Otherwise the level passes when any SurfaceTexture size has a
     * longer side at least the display's longer side. For a 1080x2340 display, a 1920x1080 size
     * fails (1920 < 2340) and a 4000x3000 size passes, while an empty size list returns false.
     */
    public final boolean isSupportedLevel(int level) {
        if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }

        Point point = CameraUtils2.getDisplaySize();
        int maxSide = point.x > point.y ? point.x : point.y;
        Size[] textureSizes = streamMap.getOutputSizes(SurfaceTexture.class);
        boolean support = false;
        for (Size size : textureSizes) {
            support = maxSide <= (size.getHeight() > size.getWidth() ? size.getHeight() : size.getWidth());
            if (support) {
                break;
            }
        }
        return support;
    }

    public final void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        dirty = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already due run before the looper stops, and join waits for that.
     * Called from the background thread itself, join would wait on its own thread. If interrupted,
     * the thread and handler fields are left set.
     */
    public final void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            dirty = null;
        } catch (InterruptedException e) {
        }
    }

    public final void createSession() {
        try {
            // Needs pictureSize, previewSize, surfaceTexture and an open cameraDevice. Any
            // exception other than CameraAccessException, such as a null size, is swallowed and
            // leaves no session.
            imageReader =
                    ImageReader.newInstance(
                            pictureSize.getWidth(),
                            pictureSize.getHeight(),
                            ImageFormat.JPEG,
                            3);
            imageReader.setOnImageAvailableListener(imageListener, dirty);
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewSurface = new Surface(surfaceTexture);
            // The builder targets only the preview surface, so the repeating preview produces no
            // JPEGs. The reader surface joins the session only so captureStill can target it.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            // Reset before the session is requested, so the wait below cannot be satisfied by an
            // earlier session's flag.
            sessionCallback.sessionConfigured = false;
            cameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, imageReader.getSurface()),
                    sessionCallback,
                    dirty);
            // Blocks until ImageLoader2 sets the flag on the background thread. It must not be
            // called on that thread, or the callback could never run. An interrupt is printed and
            // the wait continues.
            synchronized (sessionLock) {
                while (!sessionCallback.sessionConfigured) {
                    try {
                        sessionLock.wait();
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        } catch (CameraAccessException t) {
            attemptCount = null;
        } catch (Exception t) {
        }
    }

    public final void openCamera() {
        opened = false;
        try {
            // From Android M onward the device is opened only when CAMERA permission is granted;
            // otherwise nothing happens and opened stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CameraApp.getGlobalContext().checkSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    cameraManager.openCamera(String.valueOf(cameraId), stateCallback, dirty);
                }
            } else {
                cameraManager.openCamera(String.valueOf(cameraId), stateCallback, dirty);
            }
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * Single JPEG request aimed only at the reader surface. The image arrives through
     * imageListener, and precaptureState is set to PREVIEW so the precapture machine stops after
     * this shot.
     */
    public void captureStill() {
        try {
            if (cameraDevice == null) {
                return;
            } else if (attemptCount == null) {
                return;
            }
            CaptureRequest.Builder captureBuilder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            captureBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlashAndZoom(captureBuilder, false);

            captureBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            captureBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            // For flash on (2) the still uses torch flash, overriding the flash mode
            // applyFlashAndZoom wrote.
            if (flashMode == 2) {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            // The byte cast keeps values 0 to 127 intact, so a quality such as 85 is sent
            // unchanged.
            captureBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
            precaptureState = STATE_PREVIEW;
            if (attemptCount != null) {
                attemptCount.capture(captureBuilder.build(), captureCallback, dirty);
            }
        } catch (Exception t) {
        }
    }

    /**
     * Only runPrecapture passes precapture=true. With flash on (2), that gives always-flash AE and
     * a single flash fire. Every other call uses aeMode and flashRequestMode, and flash keys are
     * skipped when the camera has no flash unit.
     */
    public final void applyFlashAndZoom(CaptureRequest.Builder builder, boolean precapture) {
        if (cropChanged) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
        }
        if (faceFusionResultLive) {
            if (flashMode == 2 && precapture) {
                builder.set(
                        CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
            } else {
                builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
                builder.set(CaptureRequest.FLASH_MODE, flashRequestMode);
            }
        }
    }

    /**
     * Maps the point (previewRect.width(), previewRect.height()) from preview pixels into the
     * current crop region, then returns a box of ±5% of the crop size around it, clamped to
     * the crop region's bounds. Example: crop 4000x3000, previewSize 1920x1080 and
     * previewRect 540x960 give scale 4000/1920 = 2.083, yOffset 375 and point (1125, 2375), so the
     * box is (925, 2225)-(1325, 2525).
     */
    public final Rect computeMeteringRect() {
        Rect result = new Rect();
        Rect cropRect = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (cropRect == null) {
            cropRect = defaultRect;
        }
        int width = cropRect.width();
        int height = cropRect.height();
        float scale;
        int xOffset, yOffset;
        // Compares aspect ratios without division. In the example above, 1080*4000 = 4,320,000 is
        // not greater than 1920*3000 = 5,760,000, so the crop is scaled to the preview width and
        // centred vertically.
        if (previewSize.getHeight() * width > previewSize.getWidth() * height) {
            scale = (float) (1.0 * height / previewSize.getHeight());
            xOffset = (int) (width - previewSize.getWidth() * scale) / 2;
            yOffset = 0;
        } else {
            scale = (float) (1.0 * width / previewSize.getWidth());
            yOffset = (int) (height - previewSize.getHeight() * scale) / 2;
            xOffset = 0;
        }
        float px = xOffset + previewRect.width() * scale + cropRect.left;
        float py = yOffset + previewRect.height() * scale + cropRect.top;
        // For camera id 1 the Y coordinate is measured from the bottom. With the example above, py
        // = 3000 - 960*2.083 - 375 - 0 = 625, so the box is rows 475 to 775.
        if (cameraId == 1) {
            py = height - previewRect.height() * scale - yOffset - cropRect.top;
        }
        result.left =
                ClampUtils.clamp(
                        (int) (px - cropRect.width() * 0.05), cropRect.left, cropRect.right);
        result.right =
                ClampUtils.clamp(
                        (int) (px + cropRect.width() * 0.05), cropRect.left, cropRect.right);
        result.top =
                ClampUtils.clamp(
                        (int) (py - cropRect.height() * 0.05), cropRect.top, cropRect.bottom);
        result.bottom =
                ClampUtils.clamp(
                        (int) (py + cropRect.height() * 0.05), cropRect.top, cropRect.bottom);
        return result;
    }

    /**
     * Session callback for createSession. Every path, including failure, sets sessionConfigured
     * and notifies sessionLock, so the waiting caller is released.
     */
    public class ImageLoader2 extends CameraCaptureSession.StateCallback {
        public boolean sessionConfigured = false;

        @Override
        public void onConfigured(CameraCaptureSession session) {
            synchronized (EventTracker.class) {
                // If the device closed while the session was being configured, the waiter is
                // released and the session is not stored.
                if (cameraDevice == null) {
                    synchronized (sessionLock) {
                        sessionConfigured = true;
                        sessionLock.notifyAll();
                    }

                    return;
                }

                // Stored before the repeating request, so capture results arriving right away pass
                // PageQueryWithType's session check. If the request fails, the session is cleared
                // again.
                attemptCount = session;

                try {
                    requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

                    applyFlashAndZoom(requestBuilder, false);

                    if (attemptCount != null) {
                        attemptCount.setRepeatingRequest(
                                requestBuilder.build(), captureCallback, dirty);
                    }
                } catch (CameraAccessException t) {
                    attemptCount = null;
                } catch (IllegalStateException e) {
                    attemptCount = null;
                }

                // The waiter is released only after the repeating preview has been requested, so
                // startPreview returns with preview running when it succeeded.
                synchronized (sessionLock) {
                    sessionConfigured = true;
                    sessionLock.notifyAll();
                }

                // The preview callback is called once, with null data and camera, after
                // configuration.
                if (previewCallback != null) {
                    previewCallback.onPreviewFrame(null, null);
                }
            }
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
        }

        /**
         * Releases the waiter and marks the camera not opened, so startPreview does nothing until
         * the device is reopened.
         */
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            synchronized (sessionLock) {
                sessionConfigured = true;
                sessionLock.notifyAll();
            }

            opened = false;
            attemptCount = null;
        }
    }

    /**
     * The name helpers below return an empty string for any mode they do not list. getExtras uses
     * them for its string values.
     */
    public final String afModeName(int mode) {
        switch (mode) {
            case CaptureRequest.CONTROL_AF_MODE_OFF:
                return "OFF";
            case CaptureRequest.CONTROL_AF_MODE_AUTO:
                return "AUTO";

            case CaptureRequest.CONTROL_AF_MODE_MACRO:
                return "MACRO";

            case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                return "CONTINUOUS_PICTURE";
            case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                return "CONTINUOUS_VIDEO";
        }

        if (mode == CaptureRequest.CONTROL_AF_MODE_EDOF) {
            return "CONTROL_AF_MODE_EDOF";
        }

        return "";
    }

    public final String awbModeName(int mode) {
        switch (mode) {
            case CameraCharacteristics.CONTROL_AWB_MODE_OFF:
                return "CONTROL_AWB_MODE_OFF";
            case CameraCharacteristics.CONTROL_AWB_MODE_AUTO:
                return "CONTROL_AWB_MODE_AUTO";
            case CameraCharacteristics.CONTROL_AWB_MODE_INCANDESCENT:
                return "CONTROL_AWB_MODE_INCANDESCENT";
            case CameraCharacteristics.CONTROL_AWB_MODE_FLUORESCENT:
                return "CONTROL_AWB_MODE_FLUORESCENT";
            case CameraCharacteristics.CONTROL_AWB_MODE_WARM_FLUORESCENT:
                return "CONTROL_AWB_MODE_WARM_FLUORESCENT";
            case CameraCharacteristics.CONTROL_AWB_MODE_DAYLIGHT:
                return "CONTROL_AWB_MODE_DAYLIGHT";
            case CameraCharacteristics.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT:
                return "CONTROL_AWB_MODE_CLOUDY_DAYLIGHT";
            case CameraCharacteristics.CONTROL_AWB_MODE_TWILIGHT:
                return "CONTROL_AWB_MODE_TWILIGHT";
            case CameraCharacteristics.CONTROL_AWB_MODE_SHADE:
                return "CONTROL_AWB_MODE_SHADE";
        }
        return "";
    }

    /**
     * Uses the same 0 to 3 numbering as setFlashMode.
     */
    public final String flashModeName() {
        switch (flashMode) {
            case 0:
                return "auto";
            case 2:
                return "on";
            case 1:
                return "off";
            case 3:
                return "torch";
        }

        return "";
    }

    public final String antibandingName(int mode) {
        switch (mode) {
            case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_OFF:
                return "OFF";
            case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_50HZ:
                return "50HZ";
            case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_60HZ:
                return "60HZ";
            case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO:
                return "AUTO";
        }
        return "";
    }

    public final String sceneModeName(int mode) {
        switch (mode) {
            case CameraCharacteristics.CONTROL_SCENE_MODE_DISABLED:
                return "CONTROL_SCENE_MODE_DISABLED";

            case CameraCharacteristics.CONTROL_SCENE_MODE_FACE_PRIORITY:
                return "CONTROL_SCENE_MODE_FACE_PRIORITY";

            case CameraCharacteristics.CONTROL_SCENE_MODE_ACTION:
                return "CONTROL_SCENE_MODE_ACTION";

            case CameraCharacteristics.CONTROL_SCENE_MODE_PORTRAIT:
                return "CONTROL_SCENE_MODE_PORTRAIT";

            case CameraCharacteristics.CONTROL_SCENE_MODE_LANDSCAPE:
                return "CONTROL_SCENE_MODE_LANDSCAPE";

            case CameraCharacteristics.CONTROL_SCENE_MODE_NIGHT:
                return "CONTROL_SCENE_MODE_NIGHT";

            case CameraCharacteristics.CONTROL_SCENE_MODE_NIGHT_PORTRAIT:
                return "CONTROL_SCENE_MODE_NIGHT_PORTRAIT";

            case CameraCharacteristics.CONTROL_SCENE_MODE_THEATRE:
                return "CONTROL_SCENE_MODE_THEATRE";

            case CameraCharacteristics.CONTROL_SCENE_MODE_BEACH:
                return "CONTROL_SCENE_MODE_BEACH";

            case CameraCharacteristics.CONTROL_SCENE_MODE_SNOW:
                return "CONTROL_SCENE_MODE_SNOW";

            case CameraCharacteristics.CONTROL_SCENE_MODE_SUNSET:
                return "CONTROL_SCENE_MODE_SUNSET";

            case CameraCharacteristics.CONTROL_SCENE_MODE_STEADYPHOTO:
                return "CONTROL_SCENE_MODE_STEADYPHOTO";

            case CameraCharacteristics.CONTROL_SCENE_MODE_FIREWORKS:
                return "CONTROL_SCENE_MODE_FIREWORKS";

            case CameraCharacteristics.CONTROL_SCENE_MODE_SPORTS:
                return "CONTROL_SCENE_MODE_SPORTS";

            case CameraCharacteristics.CONTROL_SCENE_MODE_PARTY:
                return "CONTROL_SCENE_MODE_PARTY";

            case CameraCharacteristics.CONTROL_SCENE_MODE_CANDLELIGHT:
                return "CONTROL_SCENE_MODE_CANDLELIGHT";
            case CaptureRequest.CONTROL_SCENE_MODE_BARCODE:
                return "CONTROL_SCENE_MODE_BARCODE";
            case CaptureRequest.CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO:
                return "CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO";
            case CaptureRequest.CONTROL_SCENE_MODE_HDR:
                return "CONTROL_SCENE_MODE_HDR";

            case 19:
                return "CONTROL_SCENE_MODE_FACE_PRIORITY_LOW_LIGHT";

            default:
                break;
        }

        return "";
    }

    /**
     * Key suffixes follow the stored type: _l for int, _b for boolean, _d for float, _s for
     * string. Values taken from requestBuilder are the settings this class sent, not what the
     * camera reported.
     */
    @Override
    public Bundle getExtras() {
        Bundle info = new Bundle();

        CameraCharacteristics characteristics;
        try {
            characteristics =
                    cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
        } catch (CameraAccessException e) {
            e.printStackTrace();
            characteristics = null;
            // A CameraAccessException returns an empty bundle.
            return info;
        }

        final Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

        // Refreshes the flash flag as a side effect, which also changes what applyFlashAndZoom
        // writes afterwards.
        faceFusionResultLive = available != null && available;

        Integer hardwareLevel =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (hardwareLevel != null) {
            info.putInt("camera_level_l", hardwareLevel);
        }

        Boolean autoExposureLock = requestBuilder.get(CaptureRequest.CONTROL_AE_LOCK);

        if (autoExposureLock != null) {
            info.putBoolean("auto_exposure_lock_b", autoExposureLock);
        }

        Boolean autoWbLock = requestBuilder.get(CaptureRequest.CONTROL_AWB_LOCK);
        if (autoWbLock != null) {
            info.putBoolean("auto_white_balance_lock_b", autoWbLock);
        }

        Rational aeCompensationRational =
                characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);

        if (aeCompensationRational != null) {
            info.putFloat("exposure_compensation_step_d", aeCompensationRational.floatValue());
        }

        Integer exposureCompensation = requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
        if (exposureCompensation != null) {
            info.putInt("exposure_compensation_index_l", exposureCompensation);
        }

        final Float farDist = characteristics.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);

        if (farDist != null) {
            info.putFloat("focus_distance_far_index_d", farDist);
        }

        final Float memDist = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

        if (memDist != null) {
            info.putFloat("focus_distance_near_index_d", memDist);
        }

        if (requestBuilder != null) {
            final Float curDist = requestBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE);

            if (curDist != null) {
                info.putFloat("focus_distance_optimal_index_d", curDist);
            }
        }

        if (requestBuilder != null) {
            Integer antiBanding =
                    requestBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE);
            if (antiBanding != null) {
                info.putString("antibanding_s", antibandingName(antiBanding));
            }
        }

        if (faceFusionResultLive) {
            info.putString("flash_mode_s", flashModeName());
        }

        if (requestBuilder != null) {
            Integer afMode = requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
            if (afMode != null) {
                info.putString("focus_mode_s", afModeName(afMode));
            }

            Integer sceneMode = requestBuilder.get(CaptureRequest.CONTROL_SCENE_MODE);
            if (sceneMode != null) {
                info.putString("scene_mode_s", sceneModeName(sceneMode));
            }

            Integer awbMode = requestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);
            if (awbMode != null) {
                info.putString("white_balance_s", awbModeName(awbMode));
            }

            // Truncated to an int, so a zoom of 1.5 is reported as 1.
            info.putInt("zoom_l", (int) zoomRatio);

            Float focalLength = requestBuilder.get(CaptureRequest.LENS_FOCAL_LENGTH);

            if (focalLength != null) {
                info.putFloat("focal_length_d", focalLength);
            }
        }

        return info;
    }

    /**
     * One AF START capture on the preview surface, with AUTO focus on the metering box. Setting
     * WAITING_LOCK makes handlePrecaptureState call captureWhenReady once a result is no longer
     * PASSIVE_SCAN.
     */
    public final void startAutoFocus() {
        if (cameraDevice == null || attemptCount == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            builder.set(
                    CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(
                    CaptureRequest.CONTROL_AF_REGIONS,
                    new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), 1000)});

            builder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            applyFlashAndZoom(builder, false);

            focusStartTime = System.currentTimeMillis();
            precaptureState = STATE_WAITING_LOCK;
            attemptCount.capture(builder.build(), captureCallback, dirty);
        } catch (Exception e) {
        }
    }

    /**
     * Sends an AE precapture START with precapture flash settings. handlePrecaptureState then
     * waits for exposure before captureStill runs. focusStartTime starts the 1300 ms wait.
     */
    public final void runPrecapture() {
        if (cameraDevice == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            builder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            applyFlashAndZoom(builder, true);

            focusStartTime = System.currentTimeMillis();
            builder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            precaptureState = STATE_WAITING_PRECAPTURE;
            attemptCount.capture(builder.build(), captureCallback, dirty);
        } catch (Exception t) {
        }
    }

    /**
     * Flash off (1) and torch (3) capture at once. Auto (0) captures at once when aeState is null
     * or CONVERGED, and otherwise runs precapture. Flash on (2) and the unset -2 always run
     * precapture: for example, auto with aeState SEARCHING goes to runPrecapture.
     */
    public final void captureWhenReady() {
        if (attemptCount == null) {
            return;
        }
        // flash off or torch
        if (flashMode == 1 || flashMode == 3) {
            captureStill();
        } else {
            boolean needPrecapture = aeState != null && aeState != CaptureRequest.CONTROL_AE_STATE_CONVERGED;

            if (flashMode == 0 && !needPrecapture) {
                captureStill();
            } else {
                runPrecapture();
            }
        }
    }
}
