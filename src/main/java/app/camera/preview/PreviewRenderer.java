/*
 * Shows a camera preview on a GLSurfaceView and saves photos from it. Camera frames arrive in a
 * SurfaceTexture bound to a texture created here, and each new frame requests a render.
 * onDrawFrame then latches that frame and draws it through a FilterRenderer, or chains the
 * FilterRenderer's output into an EditRenderer for stickers, filters and intensity. When
 * capturePending is set, the frame just drawn is read back, cropped, flipped, possibly mirrored or
 * rotated, written to a file path or to outputUri, and handed on through a LoadConfig. Several
 * public methods post their GL work with queueEvent so it runs on the GL thread before the next
 * frame. onDrawFrame and onSurfaceChanged use renderer and surfaceTexture without null checks, so
 * onSurfaceCreated must run first.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.sizing.Dimension2;
import app.camera.order.ImageSaver;
import app.camera.order.MediaFiles;
import app.camera.order.DimenUtil;
import app.camera.order.CameraPrefs;
import app.camera.order.ShareDebugLog;
import app.display.hdr.device.listener.SurfaceListener;
import app.display.hdr.device.listener.TextRenderer;
import app.camera.core.common.crop.data.CropType;
import app.camera.core.module.effects.render.event.EditRenderer;
import app.camera.core.module.geometry.Coords;
import app.main.common.camera.codec.BitmapCompressor;
import app.bitmap.util.BitmapUtils;
import app.image.loader.ResultListener;
import app.image.loader.LoadConfig;
import app.cartoon.filter.download.Filter;
import app.filter.core.render.base.model.FilterRepository;
import app.graphics.core.core.core.filter.camera.FilterRenderer;
import app.graphics.core.core.core.render.AppContext;
import app.graphics.core.core.core.render.ImageRenderer;
import app.graphics.core.core.core.rotation.Rotation;

/**
 * This one object is both the GLSurfaceView renderer and the frame listener of the SurfaceTexture
 * it creates, so camera frames drive requestRender.
 */
public class PreviewRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public Context context;

    public GLSurfaceView glView;
    /**
     * -1 means no texture name is held; deleteTexture checks it and writes -1 back after deleting.
     */
    public int textureId = -1;

    public SurfaceTexture surfaceTexture;

    public SurfaceListener surfaceListener;
    /**
     * Direct buffers in native byte order, as GL reads vertex data from native memory;
     * computeVertices refills both whenever the size or orientation changes.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texBuffer;

    /**
     * Passed to DimenUtil.getRotation when texture coordinates are built; onSurfaceChanged forces
     * flipY to true.
     */
    public boolean flipX;
    public boolean flipY;

    public int viewWidth;
    public int viewHeight;

    public Rotation orientation;

    /**
     * Checked at the end of onDrawFrame, so each set yields one capture of the next drawn frame,
     * and it is cleared after the capture.
     */
    public boolean capturePending;

    public FilterRenderer renderer;

    /**
     * Degrees: compared with 0, 90 and 270, passed to Matrix.postRotate, and used as a key into
     * Coords.ROTATIONS.
     */
    public int rotation;

    public boolean mirror;

    public CropType cropType;

    public ResultListener tracker;

    public Uri outputUri;

    public TextRenderer textRenderer;

    public ImageRenderer.ScaleType scaleType;

    /**
     * When null, computeVertices takes the image size to be the view size with its axes swapped.
     */
    public Dimension2 imageSize;

    public PreviewRenderer(
            GLSurfaceView view, SurfaceListener listener, TextRenderer textRenderer, Context context) {

        capturePending = false;
        renderer = null;
        mirror = false;
        cropType = null;
        outputUri = null;
        this.textRenderer = null;
        scaleType = ImageRenderer.ScaleType.CENTER_INSIDE;

        // Allocated once and refilled every frame, since getTransformMatrix writes a 4x4 matrix
        // into a 16-element array.
        transformMatrix = new float[16];

        glView = view;
        surfaceListener = listener;
        this.context = context;

        this.textRenderer = textRenderer;

        // Four bytes per float; position is reset to 0 so GL reads from the first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(Coords.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(Coords.VERTEX_COORDS)).position(0);
        texBuffer = ByteBuffer.allocateDirect(Coords.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) texBuffer.put(Coords.TEXTURE_COORDS)).position(0);
    }

    public EditRenderer editRenderer = null;
    public float[] transformMatrix;
    /**
     * When true, the capture skips the rotate and corner step even if the watermark preference is
     * on.
     */
    public boolean watermarkDisabled = false;

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // updateTexImage must come first, because the transform matrix belongs to the frame just
        // latched; both calls need the GL thread, whose context owns the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(this.transformMatrix);
        renderer.updateTransform(this.transformMatrix);
        // With no editor the filter draws straight to the screen; otherwise process returns a
        // texture id that the editor takes as input and draws.
        if (editRenderer == null) {
            renderer.drawFrame(textureId, vertexBuffer, texBuffer);
        } else {
            int result = renderer.process(textureId);
            editRenderer.setInputTexture(result);
            editRenderer.drawFrame(result, vertexBuffer, texBuffer);
        }

        // Runs after drawing and synchronously on the GL thread, so glReadPixels sees this frame's
        // output in the current framebuffer.
        if (capturePending) {
            new CaptureTask(gl).run();
            capturePending = false;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // May be called off the GL thread; requestRender only schedules onDrawFrame, which does
        // the latching.
        glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        // Orientation and flipY are reset on every size change, and computeVertices runs with the
        // new size before the renderer is resized.
        orientation = Rotation.NORMAL;
        this.flipY = true;
        computeVertices();
        renderer.setSize(viewWidth, viewHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(255, 255, 255, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // The renderer object survives surface recreation, but init runs every time because its GL
        // objects were lost with the old context.
        if (renderer == null) {
            renderer = new FilterRenderer(context);
        }

        renderer.init();

        // Each call comes with a new EGL context, where the old texture is gone, so a new one is
        // made. If creation returns -1, no SurfaceTexture is built, and the listener still gets the
        // current field, which is null on first run.
        textureId = -1;
        if (textureId == -1) {
            this.textureId = AppContext.createTexture();
            if (textureId != -1) {
                if (surfaceTexture != null) {
                    // The old SurfaceTexture is released before being replaced, since it is bound
                    // to a texture name from the lost context.
                    surfaceTexture.release();
                }
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
        }
        // Hands the new SurfaceTexture to the listener so camera output can be attached to it.
        surfaceListener.onSurfaceUpdated(surfaceTexture);
    }

    /**
     * The editor is created on the caller's thread, so it is visible right away, but setup runs
     * later on the GL thread because it needs the context. The null check inside guards against
     * deleteTexture clearing the editor before the runnable runs.
     */
    public void addWatermark() {
        if (editRenderer == null) {
            editRenderer = new EditRenderer();
        }
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (getEditRenderer() == null) return;
                getEditRenderer().setup(
                        getContext(),
                        2);
                updateLayout();
            }
        });

        // Queued events run before the next frame, so this render already reflects the setup.
        glView.requestRender();
    }

    /**
     * An inner class that reads and changes the outer renderer's fields; onDrawFrame constructs it
     * and calls run directly with the frame's GL10.
     */
    public class CaptureTask implements Runnable {
        public GL10 gl;

        public CaptureTask(GL10 gl) {
            this.gl = gl;
        }

        @Override
        public void run() {

            surfaceListener.onSurfaceDestroyed();
            int height = getViewHeight();
            int width = getViewWidth();
            int offsetX;
            int offsetY;

            // Takes the centered square for 1:1 crop. For 1080x1920: offsetY = 960 - 540 = 420 and
            // height = 1080, so rows 420 to 1499 are read. For 1920x1080: offsetX = 420 and width
            // = 1080.
            if (getCropType() == CropType.CROP_TYPE_1_1) {
                if (width > height) {
                    offsetX = width / 2 - height / 2;
                    offsetY = 0;
                    width = height;
                } else {
                    offsetY = height / 2 - width / 2;
                    height = width;
                    offsetX = 0;
                }
            } else {
                offsetX = 0;
                offsetY = 0;
            }
            Bitmap bitmap = null;
            Bitmap bmp;
            try {
                ShareDebugLog.log("使用滤镜拍照回调");
                // Four bytes per RGBA pixel; a 1080x1080 read needs 4,665,600 bytes.
                ByteBuffer b = ByteBuffer.allocateDirect(width * height * 4);
                b.order(ByteOrder.nativeOrder());
                gl.glReadPixels(offsetX, offsetY, width, height, GL10.GL_RGBA,
                        GL10.GL_UNSIGNED_BYTE, b);

                // glReadPixels returns the bottom row first, while a Bitmap expects the top row
                // first.
                flipVertically(b, width, height);

                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(b);

                ShareDebugLog.log("得到最新照片数据");

                ((Buffer) b).clear();

                boolean showWatermark = CameraPrefs.getInstance().isWaterMarkEnabled();

                // Mirroring happens only when the watermark preference is off. If mirrorBitmap
                // returns null after running out of memory, the unmirrored bitmap is kept.
                if (isMirror() && !showWatermark) {
                    bitmap = mirrorBitmap(bmp, getRotation());
                    ShareDebugLog.log("得到镜像照片数据");
                    if (bitmap != null) {
                        bmp.recycle();
                        bmp = bitmap;
                    }
                }
            } catch (Exception e) {
                // On an exception, bmp falls back to the mirrored copy if one was made, or null,
                // in which case the capture ends.
                bmp = bitmap;
            }
            if (bmp == null) return;

            try {
                boolean showWatermark = CameraPrefs.getInstance().isWaterMarkEnabled() & true;
                setRotation(getRotation());
                // Saves the bitmap before the watermark rotation; this path becomes LoadConfig's
                // second URI, or an empty string when null.
                String savedPath = app.imaging.ImageSaver.saveAsFormat(getContext(), bmp, false);
                // On the watermark path the pixels are rotated upright and rotation is set to 0,
                // so the later encode and LoadConfig do not rotate again. angle is looked up
                // before that reset.
                if (showWatermark && !isWatermarkDisabled()) {
                    int angle = Coords.ROTATIONS.get(getRotation());
                    if (getRotation() != 0) {
                        bmp = rotateBitmap(bmp, getRotation());
                    }
                    setRotation(0);

                    BitmapUtils.roundBitmapCorners(bmp, width, height, angle, getContext());
                }

                // path is computed even when outputUri is set, because LoadConfig still parses it.
                String path = !isSaveToAlbum() ? MediaFiles.createCacheImagePath(getContext(), ".jpg")
                        : MediaFiles.createImagePath(getContext().getApplicationContext(), ".jpg");

                OutputStream outputStream = getOutputUri() == null ? MediaFiles.openOutputStream(getContext(), path)
                        : getContext().getContentResolver().openOutputStream(getOutputUri());

                try {
                // The file path goes through BitmapCompressor with the rotation; the URI path
                // writes a plain quality-100 JPEG without rotation.
                if (getOutputUri() == null) {
                    setRotation(getRotation());
                    BitmapCompressor.encode(bmp, outputStream, getRotation(), width, height, 100);
                    ShareDebugLog.log("旋转并存储到本地成功");
                } else {
                    BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                }
                bmp.recycle();
                outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // Only the file branch may start the watermark service, and only when saving to
                // the album with watermarkEnabled; it then reports the path, while the URI branch
                // calls finish.
                if (getOutputUri() == null) {
                    File file = new File(path);
                    if (isSaveToAlbum() && isWatermarkEnabled()) {
                        ShareDebugLog.log("开始启动水印Service，异步执行");
                        ImageSaver.saveJpeg(file, getContext(), width, height, 0, false);
                    }
                    getConfig().saveFile(path);
                } else {
                    getConfig().finish();
                }
                LoadConfig result =
                        new LoadConfig(
                                3,
                                getRotation(),
                                getViewHeight(),
                                getViewWidth(),
                                Uri.parse(path),
                                Uri.parse(savedPath == null ? "" : savedPath),
                                tracker,
                                isMirror(),
                                FilterRepository.INSTANCE.getSavedFilter().id,
                                getCropType());
                result.load(null);
            } catch (Exception ignored) {
            }
        }

        /**
         * Returns null for a null or recycled source and the source itself for angle 0. Otherwise
         * it recycles the source, so callers must replace their reference with the result, as run
         * does with bmp.
         */
        public Bitmap rotateBitmap(Bitmap source, int angle) {

            if (source == null || source.isRecycled()) return null;
            if (angle == 0) return source;
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap dest = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
            if (dest != source) {
                source.recycle();
            }

            return dest;
        }

        // GL rows start at the bottom, so swap them top to bottom
        public final void flipVertically(ByteBuffer b, int width, int height) {
            // One row's worth of bytes; tempData holds a single row during each swap.
            int stride = width * 4;
            byte tempData[] = new byte[stride];
            byte[] data = b.array();
            int formData = 0;
            int toData = 0;
            int len = (height / 2);
            int arrayLen = b.limit();
            for (int i = 0; i < len; i++) {
                // formData - stride is the start of row i, and toData is the start of row
                // height-1-i when limit equals height * stride. For height 4, rows 0↔3 and 1↔2
                // swap; the middle row of an odd height stays put.
                formData = stride * (i + 1);
                toData = arrayLen - formData;
                System.arraycopy(data, formData - stride, tempData, 0, stride);
                System.arraycopy(data, toData, b.array(), formData - stride, stride);
                System.arraycopy(tempData, 0, b.array(), toData, stride);
            }
            ((Buffer) b).rewind();
        }

        /**
         * At 90 or 270 degrees the flip is vertical (y scaled by -1), otherwise horizontal; the
         * center pivot keeps the image inside the bounds. Returns a new RGB_565 bitmap and leaves
         * src for the caller to recycle, or null on OutOfMemoryError.
         */
        public final Bitmap mirrorBitmap(Bitmap src, int newRotation) {
            try {
                int height = src.getHeight();
                int width = src.getWidth();
                Matrix matrix = new Matrix();
                if (newRotation == 90 || newRotation == 270) {
                    matrix.postScale(1f, -1f, width / 2f, height / 2f);
                } else {
                    matrix.postScale(-1f, 1f, width / 2f, height / 2f);
                }
                Bitmap transformedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(transformedBitmap);
                canvas.setMatrix(matrix);
                canvas.drawBitmap(src, 0, 0, null);
                return transformedBitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /**
     * watermarkEnabled gates the watermark service after a file save; saveToAlbum picks the album
     * path over the cache path.
     */
    public boolean watermarkEnabled = true;
    public boolean saveToAlbum = true;

    /**
     * Called on the GL thread from queued runnables. It pushes the view size to both renderers,
     * then calls renderer.release when there is no editor and sets the viewport otherwise.
     */
    public void updateLayout() {
        if (renderer == null) return;

        renderer.setSize(viewWidth, viewHeight);

        if (editRenderer != null) {
            editRenderer.setSize(viewWidth, viewHeight);
            editRenderer.setRenderSize(viewWidth, viewHeight);
        }

        if (editRenderer == null) {
            renderer.release();
        } else {
            renderer.setViewport(viewWidth, viewHeight);
        }
    }

    /**
     * False whenever no editor exists.
     */
    public boolean isEditorReady() {
        return editRenderer != null ? editRenderer.isReady() : false;
    }

    /**
     * Queues nothing when no texture is held. The runnable reads the texture id when it runs,
     * releases and drops the editor, deletes the texture, then marks it -1.
     */
    public void deleteTexture() {
        if (textureId != -1) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (getEditRenderer() != null) {
                        getEditRenderer().release();
                        setEditRenderer(null);
                    }
                    GLES20.glDeleteTextures(
                            1,
                            new int[]{getTextureId()},
                            0);
                    setTextureId(-1);
                }
            });
        }
    }

    /**
     * Returns early so nothing is queued when there are no stickers; the runnable checks again
     * because the editor may change before it runs.
     */
    public void refreshStickers() {

        if (editRenderer == null ||
                editRenderer.getStickers() == null
                        || editRenderer.getStickers().isEmpty()) {
            return;
        }

        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (getEditRenderer() == null
                        || getEditRenderer().getStickers() == null) {
                    return;
                }
                if (getEditRenderer().getStickers().size() > 0) {
                    updateLayout();
                }
            }
        });

        glView.requestRender();
    }

    /**
     * Requires a non-null editRenderer. It releases the editor and relays out only when the
     * sticker list is empty.
     */
    public final void releaseEditRenderer() {
        if (editRenderer.getStickers().isEmpty()) {
            if (editRenderer.getStickers().size() == 0) {
                editRenderer.release();
                editRenderer = null;
                updateLayout();
            }
        }
    }

    /**
     * A coordinate of 0 becomes the inset, and any other value becomes 1 minus the inset. With an
     * inset of 0.1, 0 maps to 0.1 and 1 maps to 0.9.
     */
    public final float flipCoord(float coord, float scale) {
        return coord == 0.0f ? scale : 1.0f - scale;
    }

    public void setImageSize(Dimension2 size) {
        imageSize = size;
    }

    /**
     * The editor is enabled at once on the caller's thread, while clearAll and the relayout run
     * later on the GL thread.
     */
    public void clearStickers() {

        if (editRenderer == null) {
            editRenderer = new EditRenderer();
        }

        editRenderer.enable();

        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (getEditRenderer() == null) return;

                getEditRenderer().clearAll();

                updateLayout();
            }
        });

        glView.requestRender();
    }

    /**
     * After the filter is added, releaseIfEmpty releases the editor and sets it to null if it has
     * no stickers.
     */
    public void addFilter(final Filter filter) {

        if (editRenderer == null) {
            editRenderer = new EditRenderer();
        }

        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (getEditRenderer() == null) return;

                getEditRenderer().addFilter(getContext(), filter);

                updateLayout();

                releaseIfEmpty();
            }
        });

        glView.requestRender();
    }

    public void setScaleType(ImageRenderer.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Runs on the caller's thread rather than being queued. An intensity of exactly 0 disables the
     * editor, and any other value enables it.
     */
    public void setIntensity(float intensity) {
        if (editRenderer == null) {
            editRenderer = new EditRenderer();
        }

        if (editRenderer != null) {
            editRenderer.setIntensity(intensity);
        }

        if (intensity != 0) {
            editRenderer.enable();
        } else {
            editRenderer.disable();
        }

        glView.requestRender();
    }

    public void computeVertices() {

        float sizeX = (float) viewWidth;
        float sizeY = (float) viewHeight;
        // At 90 or 270 degrees the view axes are swapped, so the comparison is made in image
        // orientation.
        if (orientation == Rotation.ROTATION_270 ||
                orientation == Rotation.ROTATION_90) {
            sizeX = (float) viewHeight;
            sizeY = (float) viewWidth;
        }

        float sizeX0;
        float sizeY0;
        if (imageSize != null) {
            sizeX0 = (float) imageSize.getWidth();
            sizeY0 = (float) imageSize.getHeight();
        } else {
            sizeY0 = sizeX;
            sizeX0 = sizeY;
        }

        // unless the canvas is taller than wide, swap the image size
        if (!(sizeY > sizeX)) {
            float tempSizeY0 = sizeY0;
            sizeY0 = sizeX0;
            sizeX0 = tempSizeY0;
        }

        float scaleX = sizeX / sizeX0;
        float scaleY = sizeY / sizeY0;

        // max makes the scaled image cover the view on both axes, so one cropping scale is 1 and
        // the other is at least 1. Continuing the example: scaleX = 0.5625 and scaleY ≈ 1.778, so
        // scale ≈ 1.778, sizeX1 = 3413 and croppingScaleX ≈ 3.160.
        float scale = Math.max(scaleX, scaleY);

        int sizeX1 = Math.round(sizeX0 * scale);
        int sizeY1 = Math.round(sizeY0 * scale);

        float croppingScaleX = ((float) sizeX1) / sizeX;
        float croppingScaleY = ((float) sizeY1) / sizeY;

        // Vertices stay full-screen; only the texture coordinates carry the crop.
        float vertices[] = Coords.VERTEX_COORDS;
        float textureCords[] = DimenUtil.getRotation(orientation, flipX, flipY);

        // Only CENTER_CROP insets the coordinates; the default CENTER_INSIDE keeps the full
        // texture. In the example, scaleX0 ≈ 0.316, so originX ≈ 0.342 and originY = 0.
        if (scaleType == ImageRenderer.ScaleType.CENTER_CROP) {
            float scaleX0 = 1.0f / croppingScaleX;
            float scaleY0 = 1.0f / croppingScaleY;

            float originX = (1.0f - scaleX0) / 2.0f;
            float originY = (1.0f - scaleY0) / 2.0f;

            // Even indices are x and use originX; odd indices are y and use originY.
            textureCords = new float[]{
                    flipCoord(textureCords[0], originX),
                    flipCoord(textureCords[1], originY),
                    flipCoord(textureCords[2], originX),
                    flipCoord(textureCords[3], originY),
                    flipCoord(textureCords[4], originX),
                    flipCoord(textureCords[5], originY),
                    flipCoord(textureCords[6], originX),
                    flipCoord(textureCords[7], originY),};
        }

        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
        ((Buffer) texBuffer).clear();
        ((Buffer) texBuffer.put(textureCords)).position(0);
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public TextRenderer getConfig() {
        return this.textRenderer;
    }

    public boolean isWatermarkDisabled() {
        return this.watermarkDisabled;
    }

    /**
     * Like setEditRenderer and setRotation, returns the value just assigned.
     */
    public int setTextureId(int texture) {
        return textureId = texture;
    }

    public Uri getOutputUri() {
        return this.outputUri;
    }

    public boolean isWatermarkEnabled() {
        return this.watermarkEnabled;
    }

    public Context getContext() {
        return this.context;
    }

    public CropType getCropType() {
        return this.cropType;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public EditRenderer setEditRenderer(EditRenderer editor) {
        return editRenderer = editor;
    }

    public EditRenderer getEditRenderer() {
        return this.editRenderer;
    }

    public boolean isSaveToAlbum() {
        return this.saveToAlbum;
    }

    /**
     * Called from addFilter's queued runnable after that runnable has checked that the editor is
     * non-null.
     */
    public void releaseIfEmpty() {
        releaseEditRenderer();
    }

    public int setRotation(int rotation) {
        return this.rotation = rotation;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }
}
