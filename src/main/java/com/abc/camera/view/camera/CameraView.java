package com.abc.camera.view.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import app.camera.core.common.crop.data.CropType;
import app.camera.preview.PreviewRenderer;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.display.hdr.device.listener.SizeListener;
import app.display.hdr.device.listener.SurfaceListener;
import app.display.hdr.device.listener.TextRenderer;
import app.env.base.common.internal.check.AppContext;
import app.camera.order.CameraPrefs;
import app.camera.ui2.ItemController;
import app.filter.core.render.base.model.Sticker;
import app.ui.carousel.model.IndexListener;
import valrirel.AspectGLSurfaceView;
import valrirel.ZoomRender;

/**
 * The camera screen's preview: drives the device camera (android.hardware.Camera) on a
 * TextureView, takes pictures cropped to the selected ratio and saves them as JPEG, and passes
 * taps, drags and pinches on the preview to its callback. Where the device runs OpenGL ES 2.0 the
 * frames go through the GL preview (AspectGLSurfaceView with PreviewRenderer) instead, which
 * draws the chosen filter, and a picture is that filtered frame.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_PREVIEW = 2;
    public static final int STATE_CAPTURING = 3;

    /**
     * What the camera screen hears from its preview.
     */
    public interface CameraControlCallback {
        void onPreviewReady();

        void onPhotoTaken(int width, int height);

        void onPhotoPath(String path);

        void onLastImageChanged(String imagePath, int width, int height);

        void onCameraSwitched(boolean enabled);

        void onCameraClosed();

        void onCameraReleased();

        void onFocusTouch(int x, int y);

        void onScroll(float x, float y);

        void onScaleEvent(int type, ScaleGestureDetector detector);

        boolean onTouchEvent(MotionEvent event);
    }

    public Activity activity;
    public CameraControlCallback listener;
    public TextureView textureView;
    public AspectGLSurfaceView glView;
    public PreviewRenderer renderer;
    public SurfaceTexture surfaceTexture;
    public Camera camera;
    public int cameraState = STATE_CLOSED;
    /**
     * true: the front camera.
     */
    public boolean activeCamera;
    public CropType activeCropType = CropType.CROP_TYPE_4_3;
    public CropType captureCropType = CropType.CROP_TYPE_4_3;
    public Sticker filter;
    public Sticker stickerFilter;
    public ZoomRender zoomRender;
    public int orientation;
    public int iconOrientation;
    public float brightness;
    public boolean brightnessBusy;
    public boolean guideEnabled = true;
    public boolean guide2Visible;
    public boolean statusShown;
    public boolean drawing;
    public Bundle photoTakeData;
    public Object menuManager;
    public String flashMode;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (AppContext.allowedHosts(context)) {
            glView = new AspectGLSurfaceView(context, null);
            glView.setListener(glSizeListener);
            renderer = new PreviewRenderer(glView, glSurfaceListener, glCaptureListener, context);
            glView.setGLRenderer(renderer);
            addView(glView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                focusAt((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null) {
                    listener.onScroll(distanceX, distanceY);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleEvent(0, detector);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleEvent(1, detector);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleEvent(2, detector);
                }
            }
        });
    }

    /**
     * Takes the host and its callback; a saved state (from saveState) restores the lens and ratio.
     */
    public void init(Activity activity, CameraControlCallback callback, Bundle savedState) {
        this.activity = activity;
        this.listener = callback;
        if (savedState != null) {
            activeCamera = savedState.getBoolean("camera_view_front", activeCamera);
            CropType crop = CropType.fromString(savedState.getString("camera_view_crop"));
            if (crop != null) {
                activeCropType = crop;
                captureCropType = crop;
            }
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean("camera_view_front", activeCamera);
        outState.putString("camera_view_crop", activeCropType.name());
    }

    public void setListener(CameraControlCallback listener) {
        this.listener = listener;
    }

    public int getCameraState() {
        return cameraState;
    }

    public boolean getActiveCamera() {
        return activeCamera;
    }

    /**
     * Chooses the lens; an open camera is reopened on it.
     */
    public void setActiveCamera(boolean front) {
        boolean changed = front != activeCamera;
        activeCamera = front;
        if (changed && camera != null) {
            closeCamera();
            startPreview();
            if (listener != null) {
                listener.onCameraSwitched(front);
            }
        }
    }

    /**
     * The id of the first camera facing the chosen way, or -1 when the device has none.
     */
    public final int findCameraId(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the chosen camera if needed and starts its preview. Nothing happens when the device
     * has no such camera or refuses to open it.
     */
    public void startPreview() {
        if (camera == null) {
            int id = findCameraId(activeCamera);
            if (id < 0) {
                return;
            }
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                camera = null;
                return;
            }
            cameraState = STATE_OPENED;
            zoomRender = new ZoomRender(camera);
            applyParameters();
        }
        try {
            if (surfaceTexture != null) {
                camera.setPreviewTexture(surfaceTexture);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            return;
        }
        cameraState = STATE_PREVIEW;
        if (listener != null) {
            listener.onPreviewReady();
        }
    }

    public final void applyParameters() {
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The flash the menu chose ("auto", "off", "on", "torch"), where the lens has it.
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        parameters.setRotation(pictureRotation());
        setParameters(parameters);
    }

    /**
     * The rotation the JPEG gets: the lens's mounting plus the device turn (mirrored for the
     * front lens).
     */
    public final int pictureRotation() {
        int id = findCameraId(activeCamera);
        if (id < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees = ((orientation % 360) + 360) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - degrees + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }

    public final void setParameters(Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException ignore) {
        }
    }

    public Camera.Parameters getCameraParameters() {
        if (camera == null) {
            return null;
        }
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void startDrawing() {
        drawing = true;
    }

    public void onPause() {
        drawing = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignore) {
            }
            cameraState = STATE_OPENED;
        }
    }

    public void closeCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException ignore) {
        }
        camera.release();
        camera = null;
        zoomRender = null;
        cameraState = STATE_CLOSED;
        if (listener != null) {
            listener.onCameraClosed();
        }
    }

    public void releaseCamera() {
        closeCamera();
        if (listener != null) {
            listener.onCameraReleased();
        }
    }

    /**
     * Takes a picture while the preview runs. With the GL preview, the renderer reads back the next
     * filtered frame at the capture ratio and saves it (to uri when one is given); the callback hears
     * it through glCaptureListener. Otherwise the camera's JPEG is cropped to the capture ratio and
     * written to uri, or to a new file in the app's pictures folder when uri is null; then the
     * callback hears the size and the path, and the preview starts again.
     */
    public void takePicture(final Uri uri) {
        if (camera == null || cameraState != STATE_PREVIEW) {
            return;
        }
        if (renderer != null) {
            final CropType crop = captureCropType;
            final int rotation = ((orientation % 360) + 360) % 360;
            glView.queueEvent(() -> {
                renderer.cropType = crop;
                renderer.outputUri = uri;
                renderer.setRotation(rotation);
                renderer.capturePending = true;
            });
            glView.requestRender();
            return;
        }
        cameraState = STATE_CAPTURING;
        applyParameters();
        try {
            camera.takePicture(null, null, (data, cam) -> onPictureData(data, uri));
        } catch (RuntimeException e) {
            cameraState = STATE_PREVIEW;
        }
    }

    public final void onPictureData(byte[] data, Uri uri) {
        byte[] jpeg = cropJpeg(data, captureCropType);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        String path = null;
        try {
            path = save(jpeg, uri);
        } catch (IOException ignore) {
        }
        photoTakeData = new Bundle();
        photoTakeData.putString("camera_api_s", "2");
        photoTakeData.putInt("width_l", bounds.outWidth);
        photoTakeData.putInt("height_l", bounds.outHeight);
        photoTakeData.putString("crop_s", captureCropType.name());
        photoTakeData.putInt("camera_face_l", activeCamera ? 1 : 0);

        if (camera != null) {
            try {
                camera.startPreview();
                cameraState = STATE_PREVIEW;
            } catch (RuntimeException e) {
                cameraState = STATE_OPENED;
            }
        }
        if (listener != null) {
            listener.onPhotoTaken(bounds.outWidth, bounds.outHeight);
            if (path != null) {
                listener.onPhotoPath(path);
                listener.onLastImageChanged(path, bounds.outWidth, bounds.outHeight);
            }
        }
    }

    /**
     * The centre of the picture at the ratio (long side : short side 4:3, 1:1 or 16:9), kept in
     * the picture's own orientation. The data is returned as it is when it is no picture or
     * already has that ratio.
     */
    public static byte[] cropJpeg(byte[] data, CropType crop) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data == null ? new byte[0] : data;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = crop == CropType.CROP_TYPE_1_1 ? 1f : crop == CropType.CROP_TYPE_16_9 ? 16f / 9f : 4f / 3f;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int newLong = longSide;
        int newShort = shortSide;
        if ((float) longSide / shortSide > ratio) {
            newLong = Math.round(shortSide * ratio);
        } else {
            newShort = Math.round(longSide / ratio);
        }
        if (newLong == longSide && newShort == shortSide) {
            return data;
        }
        int newWidth = width >= height ? newLong : newShort;
        int newHeight = width >= height ? newShort : newLong;
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - newWidth) / 2, (height - newHeight) / 2,
                newWidth, newHeight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    public final String save(byte[] jpeg, Uri uri) throws IOException {
        if (uri != null) {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    return null;
                }
                out.write(jpeg);
            }
            return uri.toString();
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
        return file.getAbsolutePath();
    }

    public boolean hasPhotoTakeData() {
        return photoTakeData != null;
    }

    public Bundle getPhotoTakeEventData() {
        return photoTakeData;
    }

    /**
     * A tap focuses the camera on that point (a 10% square around it, in the camera's -1000..1000
     * area space) and tells the callback.
     */
    public final void focusAt(int x, int y) {
        if (listener != null) {
            listener.onFocusTouch(x, y);
        }
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int cx = x * 2000 / getWidth() - 1000;
        int cy = y * 2000 / getHeight() - 1000;
        int left = Math.max(-1000, Math.min(800, cx - 100));
        int top = Math.max(-1000, Math.min(800, cy - 100));
        List<Camera.Area> areas = java.util.Collections.singletonList(
                new Camera.Area(new android.graphics.Rect(left, top, left + 200, top + 200), 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        setParameters(parameters);
        autoFocus();
    }

    /**
     * Runs the camera's autofocus once on the current focus area.
     */
    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Brightness -0.5..0.5 (0: as metered) sets the exposure compensation across its range.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        int max = parameters.getMaxExposureCompensation();
        int min = parameters.getMinExposureCompensation();
        float b = Math.max(-0.5f, Math.min(0.5f, brightness)) * 2f;
        parameters.setExposureCompensation(Math.round(b >= 0 ? b * max : -b * min));
        setParameters(parameters);
    }

    public boolean isBrightnessBusy() {
        return brightnessBusy;
    }

    /**
     * Marks the brightness change as under way for a second, so repeated drags don't restart it.
     */
    public void startBrightnessAnimation() {
        brightnessBusy = true;
        postDelayed(() -> brightnessBusy = false, 1000L);
    }

    public ZoomRender getZoomRender() {
        return zoomRender;
    }

    public void resetZoom() {
        if (zoomRender != null) {
            zoomRender.reset();
        }
    }

    /**
     * The preview's ratio (what the screen frames); the capture ratio is set by setCropType2.
     */
    public void setActiveCropType(CropType cropType) {
        if (cropType != null) {
            activeCropType = cropType;
            requestLayout();
        }
    }

    public void setCropType2(CropType cropType) {
        if (cropType != null) {
            captureCropType = cropType;
        }
    }

    public CropType getSelectedCrop() {
        return activeCropType;
    }

    /**
     * The device turn in degrees; the next picture is rotated to it.
     */
    public void setOrientation(int degrees) {
        orientation = degrees;
    }

    public void setIconOrientation(int rotation) {
        iconOrientation = rotation;
    }

    /**
     * The menus (flash, timer, ratio, lens) whose choices the shots follow: the camera becomes
     * the listener their choices go to.
     */
    public void setMenuFunctioinManager(Object controller) {
        this.menuManager = controller;
        if (controller instanceof ItemController) {
            ((ItemController) controller).setRowHost(menuListener);
        }
    }

    /**
     * The menus' choices as the camera takes them: the ratio as a one-based index (1: 4:3,
     * 2: 1:1, 3: 16:9) for preview and capture, the flash code of CameraPrefs (1 off, 2 on), a lens
     * switch. The timer stays in CameraPrefs, where the shutter reads it.
     */
    public final IndexListener menuListener = new IndexListener() {
        @Override
        public void setIndex(int index) {
            CropType crop = index == 2 ? CropType.CROP_TYPE_1_1
                    : index == 3 ? CropType.CROP_TYPE_16_9 : CropType.CROP_TYPE_4_3;
            setActiveCropType(crop);
            setCropType2(crop);
        }

        @Override
        public void onIndexChanged(int value) {
            CameraPrefs prefs = CameraPrefs.getInstance();
            prefs.setFlashMode(value);
            setFlashMode(prefs.flashModeName(value));
            applyParameters();
        }

        @Override
        public void onCameraSwitch() {
            setActiveCamera(!activeCamera);
        }

        @Override
        public void onPhotoMode() {
        }
    };

    /** Camera.Parameters flash mode name for the next shots. */
    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * The filter to show; the GL preview draws it (the store's filter of the same id). The saved
     * choice (FilterRepository) is left alone: the screen sets the filter again on each resume, and
     * that must not overwrite the choice it restores after start.
     */
    public void setFilter(Sticker sticker) {
        filter = sticker;
        if (renderer != null && sticker != null) {
            Filter storeFilter = FilterKind.INSTANCE.getStickerById(sticker.id);
            if (storeFilter != null) {
                renderer.addFilter(storeFilter);
            }
        }
    }

    public void setStickerFilter(Sticker sticker) {
        stickerFilter = sticker;
    }

    public void setCameraGuideEnable(boolean enabled) {
        guideEnabled = enabled;
    }

    public void setCameraGuideEnable2(boolean visible) {
        guide2Visible = visible;
    }

    public boolean getGuide2Visible() {
        return guide2Visible;
    }

    public void showStatus() {
        statusShown = true;
    }

    /**
     * The GL preview's texture reaches the camera on the main thread, as the TextureView's does.
     */
    public final SurfaceListener glSurfaceListener = new SurfaceListener() {
        @Override
        public void onSurfaceUpdated(SurfaceTexture surface) {
            if (surface != null) {
                post(() -> onSurfaceTextureAvailable(surface, getWidth(), getHeight()));
            }
        }

        @Override
        public void onSurfaceDestroyed() {
        }
    };

    public final SizeListener glSizeListener = new SizeListener() {
        @Override
        public void onSizeChanged(int width, int height) {
        }

        @Override
        public void onSizeCleared() {
            post(() -> onSurfaceTextureDestroyed(surfaceTexture));
        }
    };

    /**
     * Where the GL preview saved a captured frame: the callback hears it as a taken picture.
     */
    public final TextRenderer glCaptureListener = new TextRenderer() {
        @Override
        public void setText(String textToDraw) {
        }

        @Override
        public void clear() {
        }

        @Override
        public void saveFile(String path) {
            post(() -> {
                if (listener != null) {
                    listener.onPhotoTaken(renderer.getViewWidth(), renderer.getViewHeight());
                    listener.onPhotoPath(path);
                    listener.onLastImageChanged(path, renderer.getViewWidth(), renderer.getViewHeight());
                }
            });
        }

        @Override
        public void finish() {
        }
    };

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewTexture(surface);
                camera.startPreview();
            } catch (IOException | RuntimeException ignore) {
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
