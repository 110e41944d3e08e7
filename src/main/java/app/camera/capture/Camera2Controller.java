/*
 * Drives an Android Camera2 device on a caller-supplied background looper. It opens the camera,
 * builds a capture session over a preview Surface and a JPEG ImageReader, and runs a repeating
 * preview request, optionally with a tap-to-focus region. It then takes one still capture on
 * request and hands the JPEG bytes to a FrameListener. Device, session and capture-flow state live
 * in shared fields that the state callbacks update and the public methods read. setPictureSize
 * must precede setPreviewTexture, and the session only exists once both a device and surfaces are
 * present. After a still capture, preview stays stopped until startPreview runs again.
 */
package app.camera.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.camera.order.ClampUtils;

public class Camera2Controller {

    /**
     * Non-null only from onOpened until a close, disconnect, error or failed configuration, and
     * most methods return early or report a null frame when it is null.
     */
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;

    public CameraCharacteristics cameraCharacteristics = null;

    public CameraManager cameraManager;

    /**
     * Passed to the request as a byte, so it must stay within 1..100; 95 fits.
     */
    public Integer jpegQuality = 95;

    public Point pictureSize;
    public ImageReader imageReader;
    public List<Surface> surfaces;
    public Surface previewSurface;

    public Handler backgroundHandler;
    /**
     * Nulled by release, which stops onConfigured from posting onSessionReady afterwards.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Opened by onClosed or closeRunnable, and waited on by closeCamera.
     */
    public final ConditionVariable cameraCloseLock = new ConditionVariable();

    public CaptureRequest.Builder requestBuilder;

    public CameraController.FrameListener frameListener;
    public CameraController.CaptureListener captureListener;

    /**
     * Runs on backgroundHandler. A JPEG image has a single plane, so plane 0 holds the whole
     * encoded file, which is copied out before the image is closed.
     */
    public final ImageReader.OnImageAvailableListener onImageAvailableListener = (ImageReader imReader) -> {
        Image image = null;
        try {
            image = imReader.acquireNextImage();
            if (image != null) {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                if (buffer != null) {
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);

                    if (frameListener != null)
                        frameListener.onFrame(bytes);
                }
            }
        }
        catch (AssertionError | Exception e) { e.printStackTrace(); }
        finally {
            // Closing in finally returns the slot to the reader, which holds at most 5 images;
            // otherwise acquireNextImage would eventually fail.
            if (image != null)
                image.close();
        }
    };

    /**
     * Delivered on backgroundHandler because openCamera passes it there, so these callbacks run on
     * the same thread as the posted work.
     */
    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            // Wakes the thread blocked in closeCamera.
            cameraOpening = false;
            cameraCloseLock.open();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            cameraOpening = false;
            // Disconnect and error both close the device and clear cameraOpening so a waiting
            // openCamera retry can start a fresh open.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            cameraOpening = false;
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            // Creates the session only if setSurfaces already stored surfaces; otherwise the
            // session is created later by setSurfaces itself.
            recreateSession();
            cameraOpening = false;
            if (captureListener != null)
                captureListener.onReady();
        }
    };

    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {

            captureSession = session;

            // The main-thread notification is dropped once release has run, and again if the
            // device closed before the post executed.
            if (mainHandler == null)
                return;

            mainHandler.post(() -> {
                if (cameraDevice == null)
                    return;

                if (captureListener != null)
                    captureListener.onSessionReady();
            });
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession s) {
            // A failed configuration closes the device, so the next openCamera opens it again from
            // scratch.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    };

    /**
     * The stored surfaces are reused by recreateSession when the device opens later.
     */
    public void setSurfaces(List<Surface> surfaces) {
        // A null backgroundHandler means release already ran, so no session is built and any open
        // device is closed.
        if (backgroundHandler == null) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
        else {
            backgroundHandler.post(() -> {
                Camera2Controller.this.surfaces = surfaces;
                if (cameraDevice != null && surfaces != null) {
                    try {
                        cameraDevice.createCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
                    } catch (CameraAccessException e) {
                        cameraDevice.close();
                        cameraDevice = null;
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier preview surface and reader, and needs pictureSize set first because the
     * reader is sized from it.
     */
    public void setPreviewTexture(SurfaceTexture previewTexture) {

        if (previewSurface != null)
            previewSurface.release();
        if (imageReader != null)
            imageReader.close();

        previewSurface = new Surface(previewTexture);

        // JPEG reader with up to 5 buffered images; its surface is the still-capture target in
        // takePicture.
        imageReader = ImageReader.newInstance(pictureSize.x, pictureSize.y, ImageFormat.JPEG, 5);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);

        List<Surface> surfaces = new ArrayList<>();
        surfaces.add(previewSurface);
        surfaces.add(imageReader.getSurface());

        setSurfaces(surfaces);
    }

    public void release() {

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }

        // Pending posts and the fallback capture message are dropped and the handlers nulled, so
        // later setSurfaces calls only close the device.
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundHandler = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * 0 means waiting for focus and 4 means ready to shoot; it is recomputed from focusReady and
     * captureRequested on every completed frame.
     */
    public int captureState = 0;
    public boolean focusReady = false;
    public boolean captureRequested = false;

    public int maxRetries = 10;
    public int retryCount = maxRetries;

    /**
     * Starts at 0, so the first ready frame always passes the 1300 ms check; afterwards it holds
     * the time of the last takePicture from the callback.
     */
    public long precaptureStartTime;

    /**
     * Set before the async open and cleared by every device callback and by an open failure;
     * openCamera polls it.
     */
    public boolean cameraOpening = false;

    /**
     * Runs for repeating preview frames, the one-shot trigger request and the still capture, all
     * on backgroundHandler.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);

            // Focus counts as ready in every AF state except the two scanning states, and it keeps
            // its last value when a result has no AF state.
            if (afState != null)
                focusReady = afState != CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN
                        && afState != CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN;

            if (focusReady && captureRequested)
                captureState = 4;
            else
                captureState = 0;

            switch (captureState) {
                case 0: // waiting for focus
                    if (captureRequested) {

                        // Counts down one per frame while a capture is requested but focus is
                        // still scanning, and resets to maxRetries after reaching zero.
                        if (retryCount > 0)
                            retryCount--;
                        else {
                            captureState = 4;
                            retryCount = maxRetries;
                        }
                    }
                    break;

                case 4: // waiting for precapture complete time
                    // For example, a ready frame 800 ms after the previous picture is skipped, and
                    // one at 1300 ms or later shoots; takePicture clears captureRequested, so
                    // later frames fall back to state 0.
                    if (precaptureStartTime == -1 || System.currentTimeMillis()-precaptureStartTime >=1300) {
                        captureState = 0;
                        takePicture();
                        precaptureStartTime = System.currentTimeMillis();
                    }
                    break;
            }
        }
    };

    /**
     * Message 0 on the background looper is the delayed fallback capture that requestCapture
     * schedules.
     */
    public Camera2Controller(Context context, HandlerThread backgroundThread) {

        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        backgroundHandler = new Handler(backgroundThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:
                        takePicture();
                        break;
                }
            }
        };
    }

    /**
     * Requires an open device and configured session. The repeating request and the one-shot
     * trigger capture are posted in that order on the same looper, so the trigger runs after the
     * repeating request is set.
     */
    public void startPreview() {

        try {

            requestBuilder = createRequest(CameraDevice.TEMPLATE_PREVIEW);
            if (requestBuilder == null)
                return;

            // May add AF and precapture START triggers to the builder; they must reach the device
            // in one request only.
            boolean focusSet = setFocusRegions();

            if (previewSurface != null)
                requestBuilder.addTarget(previewSurface);

            // Carries the autofocus and precapture start triggers once.
            CaptureRequest triggerRequest = requestBuilder.build();

            // Reset before building the repeating request so it does not repeat the start
            // triggers on every frame.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

            CaptureRequest request = requestBuilder.build();
            setRepeatingRequest2(request, captureCallback);

            if (focusSet) {
                backgroundHandler.post(() -> {
                    try {
                        if (captureSession != null)
                            captureSession.capture(triggerRequest, captureCallback, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than throwing when no device is open, and callers treat null as not
     * ready.
     */
    public CaptureRequest.Builder createRequest(int template) throws CameraAccessException {

        if (cameraDevice == null)
            return null;

        return cameraDevice.createCaptureRequest(template);
    }

    public Rect bounds;

    /**
     * Stores the touch point in view coordinates plus the view bounds, and builds the
     * view-to-sensor matrix; the focus region takes effect at the next startPreview.
     */
    public void setFocusPoint(int x, int y, Rect bounds, CameraCharacteristics cameraCharacteristics) {
        touchX = x;
        touchY = y;
        focusArea = bounds;
        this.bounds = bounds;
        setupTransform(cameraCharacteristics, new RectF(this.bounds));
    }

    public Point previewSize;
    public RectF sensorRectF;

    public void setupTransform(CameraCharacteristics c, RectF imageBounds) {

        android.graphics.Rect rect = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Integer degree = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Falls back to 90 degrees when the sensor does not report an orientation.
        int rot = degree == null ? 90 : degree;
        sensorRectF = new RectF(rect);

        Integer lensFacing = c.get(CameraCharacteristics.LENS_FACING);
        Matrix transform = createTransform(lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT, rot, imageBounds);

        transformMatrix = transform;
    }

    /**
     * Needs transformMatrix, which only exists after setFocusPoint. The result is the axis-aligned
     * box around the mapped corners.
     */
    public RectF mapRect(RectF rect) {

        RectF mapped = new RectF();
        transformMatrix.mapRect(mapped, rect);

        return mapped;
    }

    public Matrix transformMatrix;

    /**
     * sensorRectF must already be set, since setupTransform assigns it before calling here. The
     * bounds argument is rewritten in place to its rotated form.
     */
    public final Matrix createTransform(boolean prerotate, int degrees, RectF bounds){

        Matrix transforms=new Matrix();

        // Front-facing sensors are mirrored horizontally before rotation.
        int x=prerotate ? -1 : 1;
        transforms.setScale(x,1);

        transforms.postRotate(-degrees);
        // For bounds 0,0,1080,1920 at 90 degrees, rotating by -90 maps x,y to y,-x and gives
        // 0,-1080,1920,0, a landscape box matching the sensor.
        transforms.mapRect(bounds);

        Matrix transs=new Matrix();
        transs.setRectToRect(bounds,sensorRectF, Matrix.ScaleToFit.FILL);
        // The result applies the mirror and rotation first, then scales and translates the rotated
        // box to fill the sensor active array, for example 1920x1080 stretched onto 4000x3000.
        transforms.setConcat(transs, transforms);

        return transforms;
    }

    public int touchX, touchY;

    public Rect focusArea = null;

    /**
     * Builds a square one fifth of the view width around the touch point in view space, then maps
     * it into sensor coordinates.
     */
    public final Rect getFocusRect() {

        int x = touchX, y = touchY;

        // For bounds 1000 wide, focusSize is 200 and halfSize is 100, so the square's corner
        // starts at the touch point minus 100 on each axis.
        int focusSize = (bounds.width()/5);
        int halfSize = focusSize/2;

        // The limits passed are bounds.left and bounds.right minus focusSize, so the square's
        // start is bounded to keep all 200 pixels inside the view.
        x = ClampUtils.clamp(x-halfSize, bounds.left, (bounds.right-focusSize));
        y = ClampUtils.clamp(y-halfSize, bounds.top, (bounds.bottom-focusSize));

        RectF scaledBounds = mapRect(new RectF(x, y, x+focusSize, y+focusSize));

        return toRect(scaledBounds);
    }

    public Rect cropRegion = null;

    /**
     * Returns true only when a tap region was set, which tells startPreview to send the one-shot
     * trigger request.
     */
    public boolean setFocusRegions() {

        if (requestBuilder == null)
            return false;

        cropRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        // Without a crop region on the builder, the active array is read from
        // cameraCharacteristics, so openCamera must have stored them.
        if (cropRegion == null)
            cropRegion = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        if (focusArea != null && bounds != null && cropRegion != null) {

            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

            Rect zone = getFocusRect();
            // 1000 is the maximum metering weight Camera2 accepts.
            MeteringRectangle focusRegion = new MeteringRectangle(zone, 1000);
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[] { focusRegion });

            // Both triggers are sent together, so focus and exposure metering restart at the
            // tapped region.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            return true;
        }

        // Without a tap region, the camera is left in continuous picture autofocus.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        return false;
    }

    /**
     * Skipped when no session exists at call time; the call itself is made on backgroundHandler.
     */
    public void setRepeatingRequest2(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {

        if (captureSession == null)
            return;

        backgroundHandler.post(() -> {
            try {
                captureSession.setRepeatingRequest(request, captureCallback, backgroundHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Must be set before setPreviewTexture, which builds the ImageReader at this size.
     */
    public void setPictureSize(Point pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setPreviewSize(Point previewSize) {
        this.previewSize = previewSize;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setCaptureListener(CameraController.CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    /**
     * Three cases: an already open device just restarts preview and reports ready, an open in
     * progress retries this call every 100 ms, and otherwise a new open starts on the background
     * thread.
     */
    public void openCamera(String cameraId, CameraCharacteristics cameraCharacteristics) {

        this.cameraCharacteristics = cameraCharacteristics;

        if (cameraDevice != null) {
            startPreview();

            if (captureListener != null)
                captureListener.onReady();
        }
        else if (cameraOpening) {
            // Keeps re-posting until a device callback or an open failure clears cameraOpening.
            backgroundHandler.postDelayed(() -> openCamera(cameraId, cameraCharacteristics), 100);
        }
        else {
            cameraOpening = true;
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
                    }
                    catch (CameraAccessException e) {
                        cameraOpening = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Blocks the caller for up to 2000 ms. It must run on a thread other than the background
     * looper, since both closeRunnable and onClosed run there.
     */
    public void closeCamera() {

        // Reset before posting so that only this close can open the lock: onClosed, or
        // closeRunnable itself when no device is open.
        cameraCloseLock.close();
        backgroundHandler.post(closeRunnable);
        if (!cameraCloseLock.block(2000)) {
            Log.e("Camera2Api", "Timeout closing camera");
        }
    }

    /**
     * Also clears the session and surfaces, so after a later open no session is built until
     * setSurfaces or setPreviewTexture supplies surfaces again.
     */
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (cameraDevice != null)
                cameraDevice.close();
            else
                cameraCloseLock.open();

            Camera2Controller.this.cameraDevice = null;
            Camera2Controller.this.captureSession = null;
            Camera2Controller.this.surfaces = null;
        }
    };

    public boolean flashEnabled;

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    /**
     * One-shot request; a failure to submit reports a null frame, so the listener can end its
     * wait.
     */
    public void capture(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback) {

        if (captureSession == null)
            return;

        try { captureSession.capture(request, captureCallback, backgroundHandler); } catch (Exception e) {
            e.printStackTrace();
            if (frameListener != null)
                frameListener.onFrame(null);
        } ;
    }

    /**
     * Arms the focus-driven capture in captureCallback and schedules takePicture after 1300 ms as
     * a fallback if that path has not shot by then.
     */
    public void requestCapture(CameraController.FrameListener frameListener) {
        this.frameListener = frameListener;

        captureRequested = true;
        backgroundHandler.sendEmptyMessageDelayed(0, 1300);
    }

    /**
     * Called either from captureCallback or from the delayed message 0 on the background looper.
     * Whichever runs first cancels the other, by removing message 0 and clearing captureRequested.
     */
    public final void takePicture() {

        if (frameListener != null)
            frameListener.onCaptureStart();

        CaptureRequest.Builder builder = null;

        try {
            builder = createRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            // A null builder means the device is gone, so preview is stopped and the listener
            // receives a null frame.
            if (builder == null) {
                stopRepeating();

                if (frameListener != null)
                    frameListener.onFrame(null);

                return;
            }

            // Targets only the reader, so the still frame does not go to the preview surface.
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            // Triggers are set idle so the still capture does not restart AF or precapture
            // metering.
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            builder.set(CaptureRequest.JPEG_QUALITY, jpegQuality.byteValue());

            int flashMode = CaptureRequest.FLASH_MODE_OFF;
            // Flash uses torch mode, and only when the characteristics report a flash unit.
            if (flashEnabled && cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                flashMode = CaptureRequest.FLASH_MODE_TORCH;

            builder.set(CaptureRequest.FLASH_MODE, flashMode);

        } catch (CameraAccessException e) {
            e.printStackTrace();
            backgroundHandler.removeMessages(0);
            captureRequested = false;
            if (frameListener != null)
                frameListener.onFrame(null);
            return;
        }

        capture(builder.build(), captureCallback);

        // After submitting, the fallback is cancelled and preview stops; captures already
        // submitted still complete and deliver their JPEG through the reader.
        backgroundHandler.removeMessages(0);
        captureRequested = false;
        stopRepeating();
    }

    public void stopRepeating() {

        if (captureSession == null)
            return;

        try { captureSession.stopRepeating(); }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used from onOpened; it needs both a device and stored surfaces, and it closes the device if
     * session creation fails.
     */
    public final void recreateSession() {

        if (cameraDevice == null || surfaces == null)
            return;

        try {
            cameraDevice.createCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Rounds each edge independently to the nearest integer with halves rounded up, so 10.5
     * becomes 11 and -10.5 becomes -10.
     */
    public final Rect toRect(RectF rectF) {

        Rect rect = new Rect();
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);

        return rect;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
