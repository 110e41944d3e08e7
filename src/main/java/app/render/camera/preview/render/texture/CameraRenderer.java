/*
 * Draws a live camera preview on a GLSurfaceView. Camera frames arrive in an external texture
 * owned by a SurfaceTexture, and onFrameAvailable asks for a render. onDrawFrame then passes the
 * texture through the camera filter, an optional effect observer, and a transform filter that
 * places and crops it, before drawing the result. While a transition is flagged, the frame is
 * blurred once by three pairs of blur passes, that blur is reused, and the transform filter's
 * percent rises each frame until it reaches 1 and the tracker is told. setParams only records
 * layout values and sets paramsDirty, so filters are resized on the render thread at the next
 * frame.
 */
package app.render.camera.preview.render.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.graphics.core.core.core.render.ImageRenderer.ScaleType;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.HalfGaussianBlurFilter;
import app.cartoon.filter.download.TransformFilter;
import app.graphics.core.core.core.filter.camera.FilterRenderer;
import app.graphics.core.core.core.rotation.Rotation;
import app.sizing.AspectRatio;
import app.camera.core.module.geometry.Coords;
import app.display.hdr.device.listener.SurfaceListener;
import app.render.camera.preview.render.effect.AdEventObserver;
import app.camera.order.DimenUtil;

public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Direct buffers in native order, sized 4 bytes per float, so GL can read them; updateBuffers
     * refills both before every draw.
     */
    public final FloatBuffer vertexBuffer;

    public final FloatBuffer textureBuffer;

    public GLSurfaceView glView;

    public SurfaceListener listener;
    public SurfaceTexture surfaceTexture;
    public Context context;
    /**
     * Texture name behind surfaceTexture, or -1 when texture creation failed.
     */
    public int faceFusionResultLive = -1;
    public int viewWidth;
    public int viewHeight;

    /**
     * Only passed, with rotation and surfaceChanged, to DimenUtil.getRotation to choose texture
     * coordinates.
     */
    public boolean forwardBitsO;
    public boolean surfaceChanged;
    public Rotation rotation = Rotation.NORMAL;

    public FilterRenderer cameraFilter = null;

    public AdEventObserver adObserver = null;

    public HalfGaussianBlurFilter[] blurFilters = null;

    /**
     * When true, onDrawFrame takes the blur and fade path; it is cleared once the fade percent
     * reaches 1.
     */
    public boolean transitioning = false;
    public boolean animating = false;
    /**
     * blurReady and blurTextureId cache the blurred frame so the blur passes run once per
     * transition.
     */
    public boolean blurReady = false;
    public int blurTextureId = -1;
    public int lastTextureId = -1;

    public int duration = 100;
    public TransformFilter unit = null;

    public FilterRenderer progressCallback = null;
    public EventTracker tracker;
    public boolean finished = false;
    /**
     * Receives the SurfaceTexture's 4x4 transform for the frame just latched.
     */
    public float[] transformMatrix = new float[16];

    /**
     * Set by setParams and consumed at the start of the next onDrawFrame.
     */
    public boolean paramsDirty;
    public AppContext currentParams = new AppContext();
    public AppContext previousParams = new AppContext();

    public CameraRenderer(final GLSurfaceView glView, final SurfaceListener listener, Context context) {
        ScaleType scaleType = ScaleType.CENTER_INSIDE;
        this.glView = glView;
        this.listener = listener;
        this.context = context;

        vertexBuffer =
                ByteBuffer.allocateDirect(Coords.VERTEX_COORDS.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) vertexBuffer.put(Coords.VERTEX_COORDS)).position(0);
        // Both buffers are rewound to position 0 after filling so the first GL read starts at the
        // beginning.
        textureBuffer =
                ByteBuffer.allocateDirect(Coords.TEXTURE_COORDS.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) textureBuffer.put(Coords.TEXTURE_COORDS)).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(255f, 255f, 255f, 0f);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
        // Filters are built once, but init runs on every surface creation because a new EGL
        // context loses earlier GL objects.
        if (cameraFilter == null) {
            cameraFilter = new FilterRenderer(context);
        }
        cameraFilter.init();

        if (unit == null) {
            unit = new TransformFilter(context);
        }
        unit.ifNeedInit();
        if (blurFilters == null) {
            // Six filters form the three horizontal/vertical pairs used on the transition path.
            blurFilters = new HalfGaussianBlurFilter[6];
            for (int i = 0; i < blurFilters.length; ++i) {
                blurFilters[i] = new HalfGaussianBlurFilter(context);
            }
        }
        for (int i = 0; i < blurFilters.length; ++i) {
            blurFilters[i].ifNeedInit();
        }

        if (progressCallback == null) {
            progressCallback = new FilterRenderer(context);
        }
        progressCallback.init();


        // 创建oes纹理
        if (surfaceTexture != null) {
            // The old SurfaceTexture belongs to the previous context's texture, so it is released
            // before a new one is bound.
            surfaceTexture.release();
            surfaceTexture = null;
        }
        faceFusionResultLive = -1;
        if (faceFusionResultLive == -1) {
            faceFusionResultLive = app.graphics.core.core.core.render.AppContext.createTexture();
            if (faceFusionResultLive != -1) {
                surfaceTexture = new SurfaceTexture(faceFusionResultLive);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
        }
        // The listener gets null when createTexture returned -1.
        listener.onSurfaceUpdated(surfaceTexture);
    }

    public void requestRedraw() {
        if (glView != null) {
            glView.requestRender();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (paramsDirty) {
            // Resizing happens here, on the render thread, so framebuffers match the view before
            // anything is drawn.
            resizeFilters();
            paramsDirty = false;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // updateTexImage latches the newest camera frame and must come before getTransformMatrix,
        // whose matrix describes that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        cameraFilter.updateTransform(transformMatrix);
        int textureId;
        if (!transitioning) {
            textureId = faceFusionResultLive;
            textureId = cameraFilter.process(textureId);
            if (adObserver != null) {
                textureId = adObserver.process(textureId);
            }
            // A normal frame draws the layout fully at percent 1, then resets it to 0 so the next
            // transition fades in from 0.
            unit.setPercent(1f);
            unit.setInTransition(-1);
            ImageLoader2 param = computeLayout(currentParams);
            applyLayout(param);
            textureId = unit.process(textureId);
            updateBuffers();
            progressCallback.drawFrame(textureId, vertexBuffer, textureBuffer);
            unit.setPercent(0f);
            blurReady = false;
            blurTextureId = -1;
            finished = false;
            lastTextureId = textureId;
        } else {
            textureId = faceFusionResultLive;
            // Only the first transition frame runs the blur; later frames reuse blurTextureId, so
            // the preview stays on that blurred frame while new camera frames are still latched.
            if (!blurReady) {
                textureId = cameraFilter.process(textureId);
                if (adObserver != null) {
                    textureId = adObserver.process(textureId);
                }
                // Blur in pairs of passes: one along (1, 1), one along (1, -1)
                for (int i = 0; i < blurFilters.length / 2; ++i) {
                    // With i running 0 to 2, blurSize is 1, 2, then 3, so each pair blurs wider
                    // over the previous pair's output.
                    float progress = i % 3 + 1;
                    blurFilters[2 * i].needBlur = 1;
                    blurFilters[2 * i].isVerticalBlur = 1;
                    blurFilters[2 * i].blurSize = progress;
                    int oid = blurFilters[2 * i].process(textureId);
                    blurFilters[2 * i + 1].needBlur = 1;
                    blurFilters[2 * i + 1].isVerticalBlur = -1;
                    blurFilters[2 * i + 1].blurSize = progress;
                    oid = blurFilters[2 * i + 1].process(oid);
                    textureId = oid;
                }
                blurTextureId = textureId;
                blurReady = true;
            } else {
                textureId = blurTextureId;
            }
            unit.setInTransition(1);
            AppContext param;
            // finished is cleared only by a normal frame; while it stays set, the transform filter
            // keeps its last layout.
            if (!finished) {
                if (animating) {
                    // The fade percent drives the blend, so the layout moves from previousParams
                    // at 0 to currentParams at 1 in step with the fade.
                    float progress = unit.getPercent();
                    param = interpolate(previousParams, currentParams, progress);
                } else {
                    param = currentParams;
                }
                applyLayout(computeLayout(param));
            }
            textureId = unit.process(textureId);
            updateBuffers();
            progressCallback.drawFrame(textureId, vertexBuffer, textureBuffer);
            // Each transition frame adds 0.05, so from 0 the percent reaches 1 after about twenty
            // frames; it is then clamped, the flags are cleared and the tracker is notified.
            float opacity = unit.getPercent();
            if (opacity < 1.0f) {
                opacity += 0.05f;
            }
            if (opacity >= 1.0f) {
                opacity = 1.0f;
                finished = true;
                transitioning = false;
                animating = false;
                if (tracker != null) {
                    tracker.onFinished();
                }
            }
            unit.setPercent(opacity);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the size is stored; framebuffers are resized later, when paramsDirty is set or a
        // filter is attached.
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        rotation = Rotation.NORMAL;
        this.surfaceChanged = true;
    }

    public void resizeFilters() {
        // 更新ad滤镜的宽高，和原始尺寸保持一致
        if (adObserver != null) {
            // Each filter gets the view size and a matching framebuffer; this needs the GL
            // context, so it is called from onDrawFrame and the queued setFilter task.
            adObserver.onSizeChanged(viewWidth, viewHeight);
            adObserver.createFramebuffer(viewWidth, viewHeight);
        }
        if (cameraFilter != null) {
            cameraFilter.setSize(viewWidth, viewHeight);
            cameraFilter.setViewport(viewWidth, viewHeight);
        }
        if (unit != null) {
            unit.onOutputSizeChanged(viewWidth, viewHeight);
            unit.createFramebuffer(viewWidth, viewHeight);
        }

        if (blurFilters != null) {
            for (int i = 0; i < blurFilters.length; ++i) {
                blurFilters[i].onOutputSizeChanged(viewWidth, viewHeight);
                blurFilters[i].createFramebuffer(viewWidth, viewHeight);
            }
        }
        if (progressCallback != null) {
            progressCallback.setSize(viewWidth, viewHeight);
            progressCallback.setViewport(viewWidth, viewHeight);
        }
    }

    public void setFilter(final Filter filter) {
        if (adObserver == null) {
            // The observer exists right away, while attach runs later on the render thread; the
            // queued task returns early if the observer was dropped in between.
            adObserver = new AdEventObserver();
        }
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (adObserver == null) {
                    return;
                }
                adObserver.attach(context, filter);
                adObserver.setDuration(duration);
                resizeFilters();
                checkAdObserver();
            }
        });
        glView.requestRender();
    }

    public void onTrackerChanged(ScaleType scaleType) {
    }

    public final void checkAdObserver() {
        // An observer with no pages is released and dropped, and the remaining filters are resized
        // without it.
        if (adObserver.getPages().isEmpty() && adObserver.getPages().size() == 0) {
            adObserver.release();
            adObserver = null;
            resizeFilters();
        }
    }

    public final void updateBuffers() {
        float[] fullVertices = Coords.VERTEX_COORDS;
        // Texture coordinates are recomputed every frame from rotation and the two flags; vertices
        // stay the full quad.
        float[] fullTexture = DimenUtil.getRotation(rotation, forwardBitsO, surfaceChanged);
        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(fullVertices)).position(0);
        ((Buffer) textureBuffer).clear();
        ((Buffer) textureBuffer.put(fullTexture)).position(0);
    }

    // Fits the target aspect ratio into the view area above the reserved height and computes the crop
    public final ImageLoader2 computeLayout(AppContext param) {
        // Example: view 1080x2000, reserved 200, ratio 0.75, NORMAL gives layout 1080x1800,
        // projection 1080x1440 at offsetY 180, sourceViewRatio 1.333, diffHeight 1920, cropX
        // 0.21875, scaleX 0.78125.
        int width = viewWidth;
        int height = viewHeight;
        int reservedHeight = param.width;
        float targetRatio = param.ratio;
        // At first this holds the height left above the reserved strip; without 90/270 rotation
        // that value becomes layoutHeight and the view width becomes layoutWidth.
        int layoutWidth = height - reservedHeight;
        int layoutHeight;
        if (rotation != Rotation.ROTATION_270
                && rotation != Rotation.ROTATION_90) {
            layoutHeight = layoutWidth;
            layoutWidth = width;
        } else {
            layoutHeight = width;
        }
        // The sign picks the fit: zero fills the area, positive keeps the full width and derives
        // the height, and negative keeps the full height and derives the width.
        float sourceRatio = targetRatio - (float) layoutWidth / layoutHeight;
        float cropX = 0f;
        float cropY = 0f;
        float scaleX = 1f;
        float scaleY = 1f;

        int projectWidth;
        int projectHeight;
        if (0f == sourceRatio) {
            projectWidth = layoutWidth;
            projectHeight = layoutHeight;
        } else if (0f < sourceRatio) {
            projectWidth = layoutWidth;
            projectHeight = (int) (layoutWidth / targetRatio);
        } else {
            projectWidth = (int) (layoutHeight * targetRatio);
            projectHeight = layoutHeight;
        }

        int projectRotation = param.height;
        int projectRatioHeight = param.rotation;
        if (projectRotation <= 0 || projectRatioHeight <= 0) {
            projectRotation = projectWidth;
            projectRatioHeight = projectHeight;
        }

        if (layoutHeight < layoutWidth) {
            int temp = projectRotation;
            projectRotation = projectRatioHeight;
            projectRatioHeight = temp;
        }

        int viewPosX = (layoutWidth - projectWidth) / 2;
        int viewPosY = (layoutHeight - projectHeight) / 2;
        float sourceViewRatio = (float) projectRatioHeight / projectRotation;
        // When the two ratios differ, one axis is cropped symmetrically: half the overflow over
        // the scaled length gives the crop, and scale is its complement.
        if (sourceViewRatio != targetRatio) {
            if (sourceViewRatio < targetRatio) {
                int diffWidth = projectWidth * projectRotation / projectRatioHeight;
                cropY = Math.abs(diffWidth - projectHeight) * 0.5f / diffWidth;
                scaleY = 1f - cropY;
            } else {
                int diffHeight = projectHeight * projectRatioHeight / projectRotation;
                cropX = Math.abs(diffHeight - projectWidth) * 0.5f / diffHeight;
                scaleX = 1f - cropX;
            }
        }

        ImageLoader2 result = new ImageLoader2();
        result.viewWidth = width;
        result.viewHeight = height;
        result.offsetX = viewPosX;
        result.offsetY = viewPosY;
        // The reserved height travels in the rotation slot and reaches the transform filter
        // as its bottom padding.
        result.rotation = reservedHeight;
        result.cropX = cropX;
        result.scaleX = scaleX;
        result.cropY = cropY;
        result.scaleY = scaleY;
        return result;
    }

    public final void applyLayout(ImageLoader2 params) {
        unit.setViewWidth(params.viewWidth);
        unit.setViewHeight(params.viewHeight);
        unit.setGapX(params.offsetX);
        unit.setGapY(params.offsetY);
        unit.setBottomPadding(params.rotation);
        unit.setCropLeft(params.cropX);
        // scaleX feeds crop-right and scaleY feeds crop-top, so the example above gives left
        // 0.21875 and right 0.78125.
        unit.setCropRight(params.scaleX);

        unit.setCropBottom(params.cropY);
        unit.setCropTop(params.scaleY);
    }

    /**
     * The first argument is returned at progress 0 and the second at 1; onDrawFrame passes
     * previousParams first. Fields other than width and ratio come from the first argument.
     */
    public AppContext interpolate(AppContext param, AppContext previousParam, float progress) {
        AppContext result = param.copy();
        result.width = mixInt(param.width, previousParam.width, progress);
        result.ratio = mix(param.ratio, previousParam.ratio, progress);
        return result;
    }

    public final float mix(float a, float b, float diff) {
        return (1f - diff) * a + diff * b;
    }

    public final int mixInt(int a, int b, float diff) {
        // Truncates toward zero, e.g. mixInt(0, 3, 0.5) gives (int) 1.5 = 1.
        return (int) ((1f - diff) * a + diff * b);
    }

    public void setParams(AspectRatio aspectRatio, int width, int height, int rotation, boolean tx) {
        // The snapshot is taken before overwriting, so an animation starts from the last requested
        // values; animating turns on only if a transition is already running.
        previousParams = currentParams.copy();
        currentParams.ratio = aspectRatio.ratio();
        currentParams.width = width;
        currentParams.height = height;
        currentParams.rotation = rotation;
        paramsDirty = true;
        if (transitioning) {
            animating = true;
        }
    }

    public void setTransitionDuration(int duration) {
        this.duration = duration;
        AdEventObserver observer = adObserver;
        if (observer == null) {
            return;
        }
        observer.setDuration(duration);
    }

    public void setTransitionListener(boolean transitioning, EventTracker listener) {
        // Setting true switches the next onDrawFrame to the blur path.
        this.transitioning = transitioning;
        this.tracker = listener;
    }

    public interface EventTracker {
        void onFinished();
    }

    /**
     * Output of computeLayout, copied field by field into the transform filter by applyLayout.
     */
    public class ImageLoader2 {

        public int viewWidth = 0;
        public int viewHeight = 0;
        public int offsetX = 0;
        public int offsetY = 0;
        public int rotation = 0;

        public float cropX = 0f;

        public float cropY = 0f;

        public float scaleX = 1f;

        public float scaleY = 1f;
    }

    /**
     * Layout inputs where -1 means unset; copy duplicates every field so previousParams shares no
     * state with currentParams.
     */
    public class AppContext {

        public float ratio = -1f;
        public int width = -1;
        public int offsetX = -1;
        public int offsetY = -1;
        public int height = -1;
        public int rotation = -1;

        public AppContext copy() {
            AppContext copy = new AppContext();
            copy.ratio = ratio;
            copy.width = width;
            copy.offsetX = offsetX;
            copy.offsetY = offsetY;
            copy.height = height;
            copy.rotation = rotation;
            return copy;
        }

    }

}
