/*
 * Previews photo adjustments by drawing a bitmap through a FilterRenderer2 into a GL texture view
 * hosted in a FrameLayout. start() sizes and attaches the view, stores the bitmap and sticker
 * container, and arms a one-shot entry animation. The next setConfig() or applyPoints() call runs
 * that animation. setConfig() rebuilds the renderer's pass list from an AdjustmentValues, and
 * applyPoints() feeds a tone curve pass and marks the preview ready. onRenderRequest() then hands
 * the rendered bitmap to finishRender(), which flips it, delivers it, restores the sticker view
 * and empties the container, and release() drops the renderer and state.
 */
package app.editor.photo.ui.filter.preview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.brush.StickerContainer;
import app.filter.category.callback.BitmapCallback;
import app.filter.preview.params.AdjustmentValues;
import app.filter3.ContrastFilter;
import app.filter3.HighlightAdjustment;
import app.filter3.SaturationFilter;
import app.filter3.ShaderFilter;
import app.filter3.SharpnessFilter;
import app.imaging.core.filters.TemperatureFilter;
import app.imaging.core.filters.ToneCurveFilter;
import app.imaging.core.model.CurvePoint;
import app.filter.math.Direction;
import app.imaging.core.model.FitMode;
import app.filter.math.FloatRect;
import app.gl.filter4.FilterRenderer2;
import app.gl.filter4.ImageRenderer;
import app.imaging.core.view.FilterTextureView;

// Shows the filtered bitmap in a GL texture view placed inside the given container.
public class FilterPreview {

    /**
     * Set to null by release(), after which no other method here can be used.
     */
    public FilterRenderer2 renderer;
    /**
     * Set by start(); the first later setConfig() or applyPoints() clears it and runs the entry
     * animation once.
     */
    public boolean animate = false;

    public FilterTextureView glView;
    public FrameLayout container;

    public ToneCurveFilter toneConfig;

    // Created on demand in setConfig(); null until the corresponding effect is first used.
    public HighlightAdjustment highlightFilter;
    public ContrastFilter contrastFilter;
    public SharpnessFilter sharpnessFilter;
    public SaturationFilter saturationFilter;
    public ShaderFilter saturation;
    public TemperatureFilter zoom;

    /**
     * The config most recently passed to setConfig(); the GL-side rebuild reads it when it runs,
     * not when it was queued.
     */
    public AdjustmentValues pendingState;
    public Bitmap currentBitmap;
    public StickerContainer stickerView;
    /**
     * Set only by applyPoints(); while true, onRenderRequest() renders without checking
     * pendingState.
     */
    public boolean ready = false;

    public FilterPreview(FrameLayout parent) {
        container = parent;

        renderer = new FilterRenderer2();
        glView = new FilterTextureView(container.getContext());
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        glView.setRenderer(renderer);
        glView.setRenderMode(1);
        // Keeps the EGL context across pause so GL resources need not be rebuilt on resume.
        glView.setPreserveEGLContextOnPause(true);
    }

    // 预览图翻转处理
    public final Bitmap flip(Bitmap bitmap) {

        Matrix matrix = new Matrix();
        matrix.reset();
        // A Y scale of -1 mirrors rows top to bottom; createBitmap shifts the result back into
        // place, so width and height are unchanged, and filter=true smooths sampling.
        matrix.postScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 渲染刷新处理
    public void onRenderRequest(final StickerContainer stickerView, final BitmapCallback callback) {
        Function1<Bitmap, Unit> callback2;
        if (ready) {
            callback2 = result -> {
                finishRender(stickerView, callback, result);
                return null;
            };
            renderer.post(callback2);
        } else {
            // Nothing configured and no tone curve applied: return without rendering or calling
            // the callback.
            if(pendingState == null) return;

            if(!pendingState.isReady()) {
                // Config not ready: finish with no callback and no bitmap, so the sticker view
                // comes back and the container is cleared without delivering a result.
                finishRender(stickerView, null, null);
            }else {
                // Cleared before posting, so a repeated request returns early until setConfig() is
                // called again.
                pendingState = null;
                callback2 = result -> {
                    finishRender(stickerView, callback, result);
                    return null;
                };
                renderer.post(callback2);
            }
        }
    }

    public void applyPoints(int pos, CurvePoint[] points) {
        ready = true;
        if (animate) {
            animate = false;
            // When the animation ends, the sticker view is hidden on the UI thread 50 ms later,
            // leaving the GL preview visible.
            renderer.animate(currentBitmap, Direction.UP, FitMode.CENTER_CROP, () -> {
                Task.call(() -> {
                    glView.postDelayed(() -> stickerView.setViewVisibility(View.INVISIBLE), 50);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            });
        }

        renderer.runOnSurface(() -> {
            // The first call builds an identity curve from (0,0) to (255,255) and appends it as a
            // pass; later calls reuse that same instance.
            if (toneConfig == null) {
                CurvePoint[] rgbPoints = new CurvePoint[]{
                        new CurvePoint(0.0f, 0.0f),
                        new CurvePoint(255.0f, 255.0f)

                };
                CurvePoint[] redPoints = new CurvePoint[]{
                        new CurvePoint(0.0f, 0.0f),
                        new CurvePoint(255.0f, 255.0f)

                };
                CurvePoint[] greenPoints = new CurvePoint[]{
                        new CurvePoint(0.0f, 0.0f),
                        new CurvePoint(255.0f, 255.0f)

                };

                toneConfig = new ToneCurveFilter(rgbPoints, redPoints, greenPoints);
                renderer.getImageRenderer().addPass(toneConfig);
            }

            // pos selects the channel: 0 rgb, 1 green, 2 red, 3 blue; any other value leaves the
            // curve unchanged.
            switch (pos) {
                case 0:
                    toneConfig.setRgb(points);
                    break;
                case 1:
                    toneConfig.setGreen(points);
                    break;
                case 2:
                    toneConfig.setRed(points);
                    break;
                case 3:
                    toneConfig.setBlue(points);
                    break;
            }
        }, 2);
    }

    /**
     * UI work runs on the UI thread, and the sprite is cleared on the GL side. callback is the
     * only value null-checked, so a caller passing a callback must also pass a bitmap.
     */
    public final void finishRender(StickerContainer stickerView, BitmapCallback callback, Bitmap bitmap) {

        Task.call(() -> {
            if (callback != null) {
                callback.setBitmap(flip(bitmap));
            }
            stickerView.setViewVisibility(View.VISIBLE);

            // The delay lets the sticker view show before the GL view is detached and the
            // container hidden.
            container.postDelayed(() -> {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }, 50);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
        renderer.runOnSurfaceDelayed(() -> {
            renderer.getImageRenderer().setSprite(null);
        });
    }

    public void fit(Bitmap bitmap, int width, int height) {

        FloatRect viewPort = new FloatRect(0, 0, width, height);
        FloatRect imageRect = new FloatRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The image rect is mapped into the viewport with CENTER_CROP. If that fit covers the
        // viewport, a 1000x500 bitmap in a 400x400 view scales by max(0.4, 0.8) = 0.8, giving
        // 800x400.
        FloatRect scaledRect = imageRect.transform(imageRect.getFitMatrix(viewPort, FitMode.CENTER_CROP));

        container.removeAllViews();
        container.addView(glView);
        container.setVisibility(View.VISIBLE);
        // addView() gives the child default FrameLayout params when it has none, so this cast
        // holds.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) glView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = Math.round(scaledRect.getWidth());
        lp.height = Math.round(scaledRect.getHeight());
        glView.setLayoutParams(lp);
    }

    public void setConfig(AdjustmentValues config) {
        pendingState = config;
        if (animate) {
            animate = false;
            renderer.animate(currentBitmap, Direction.UP, FitMode.CENTER_CROP, () -> {
                Task.call(() -> {
                    glView.postDelayed(() -> stickerView.setViewVisibility(View.INVISIBLE), 50);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            });
        }

        // Runs on the GL side; it clears every pass, including the tone curve added by
        // applyPoints().
        renderer.runOnSurfaceDelayed(() -> {
            ImageRenderer renderer2 = renderer.getImageRenderer();
            renderer2.getPasses().clear();

            // A null config leaves the pass list empty, so the image draws without adjustments.
            if(pendingState == null) return;

            // Each effect is added only when its value differs from neutral (highlight 0, contrast
            // 1, sharpness 0, saturation 1, alpha 0, temperature 5000), always in this order. Each
            // instance is built once, then gets its value refreshed on every call.
            if (pendingState.highlight != 0) {
                if (highlightFilter == null) highlightFilter = new HighlightAdjustment(pendingState.highlight);
                highlightFilter.setValue(pendingState.highlight);
                renderer2.addPass(highlightFilter);
            }

            if (pendingState.contrast != 1.0) {
                if (contrastFilter == null) contrastFilter = new ContrastFilter(pendingState.contrast);
                contrastFilter.setValue(pendingState.contrast);
                renderer2.addPass(contrastFilter);
            }

            if (pendingState.sharpness != 0.0) {
                if (sharpnessFilter == null) sharpnessFilter = new SharpnessFilter(pendingState.sharpness);
                sharpnessFilter.setValue(pendingState.sharpness);
                renderer2.addPass(sharpnessFilter);
            }

            if (pendingState.saturation != 1.0) {
                if (saturationFilter == null) saturationFilter = new SaturationFilter(pendingState.saturation);
                saturationFilter.setValue(pendingState.saturation);
                renderer2.addPass(saturationFilter);
            }

            if (pendingState.alpha != 0.0) {
                if (saturation == null) saturation = new ShaderFilter(0.4f, pendingState.alpha);
                saturation.setValue(pendingState.alpha);
                renderer2.addPass(saturation);
            }

            if(pendingState.temperature != 5000.0f) {
                // Built at its neutral value, then set to the requested temperature.
                if(zoom == null) zoom = new TemperatureFilter(5000.0f, 0.0f);
                zoom.setValue(pendingState.temperature);
                renderer2.addPass(zoom);
            }
        });
    }

    public void start(StickerContainer stickerView, Bitmap bitmap, int width, int height) {
        // The view is sized and attached first; the bitmap and flag stored next are read by the
        // next setConfig() or applyPoints().
        fit(bitmap, width, height);
        this.currentBitmap = bitmap;
        this.animate = true;
        this.stickerView = stickerView;
    }

    public void release() {
        if (glView != null) {
            // The view is only hidden; it stays referenced in glView.
            glView.setVisibility(View.INVISIBLE);
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
        // The renderer is dropped, and toneConfig is reset so a new tone curve pass would be
        // built. The other filter instances are kept.
        pendingState = null;
        renderer = null;
        toneConfig = null;
        ready = false;
    }
}
