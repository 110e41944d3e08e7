/*
 * Draws a picture layer cut by a mask bitmap, with an optional color filter, blend mode and
 * opacity, and builds a masked bitmap in the background for an extra pass. Each draw nests
 * Canvas.saveLayer calls. The source is drawn with SRC into a cleared layer, the mask goes into an
 * inner layer, and restoring that inner layer with SRC_IN, DST_IN or DST_OUT combines the two. One
 * Paint is shared by every pass and reset before each, and the PorterDuffXfermode objects are made
 * on first use and then reused. The needsRedraw flag, raised by several setters and draw paths,
 * turns off the maskedBitmap pass and stops updateMaskedBitmap from rebuilding it.
 */
package app.drawing.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import bolts.Task;

import app.cutout.core.editor.panel.menu.ListUtils;
import app.brush.ActivityRef;
import app.brush.Unit;
import app.editor.adjust.ImageAdjustments;
import app.editor.core.core.core.filter.ColorFilterUtils;
import camera.focus.EdgeState;
import app.cutout.editor.sticker.data.model.mask.state.StickerStyle;
import app.cutout.sticker.editor.render.effect.renderer.model.EditRendererBean;

public class MaskLayer extends Layer {
    /**
     * Picture the mask cuts; drawn with its own matrix, not this layer's.
     */
    public BitmapLayer source;
    public Bitmap maskBitmap;
    /**
     * Bitmap drawn in place of the source's current bitmap when set; drawSource and getBitmap fall
     * back to the source's bitmap when it is null.
     */
    public Bitmap layerBitmap;
    /**
     * Tint painted over the whole canvas when tile is 2.
     */
    public int overlayColor;
    /**
     * Result of the background build in updateMaskedBitmap; a draw pass uses it only while
     * needsRedraw is false.
     */
    public Bitmap maskedBitmap;
    public ColorMatrixColorFilter colorFilter;
    public ImageAdjustments adjustments;
    /**
     * Selects the draw path: 0 draws only the mask, and any other value draws the source with the
     * overlay.
     */
    public int maskMode;
    /**
     * Shared by every pass, so each pass sets alpha, filter and xfermode itself before it draws.
     */
    public Paint paint;
    public boolean needsRedraw;
    /**
     * Replaced and released inside a lock on this layer, so only one background build uses it at a
     * time.
     */
    public ActivityRef worker;
    public Callback callback;
    public PorterDuffXfermode blendMode;
    public PorterDuffXfermode dstInMode;
    public PorterDuffXfermode dstOutMode;
    public PorterDuffXfermode srcInMode;
    public PorterDuffXfermode srcMode;

    /** The value the mask menu's slider set for the mask. */
    public int level;
    /** The mask shape the mask was made from, in the sticker editor's mask menu. */
    public EditRendererBean renderer;

    public MaskLayer(BitmapLayer source, EdgeState params, Bitmap mask) {
        layerBitmap = null;
        // Black with alpha 0x8F, about 56% opaque, so the picture below stays visible through the
        // tint.
        overlayColor = Color.parseColor("#8f000000");
        needsRedraw = false;
        // Starts at 1, so draw takes the overlay path and updateMaskedBitmap may build.
        maskMode = 1;
        this.params = params;
        if (params != null) {
            params.editActivitySourceLive = 7;
            this.params.text = source.params.text;
        }
        this.source = source;
        paint = new Paint();
        paint.setAntiAlias(true);
        maskBitmap = mask;
        // source must not be null here, since its bitmap is read whatever params is.
        layerBitmap = source.getBitmap();

    }

    public void setAdjustments(ImageAdjustments adjustments) {
        if (this.adjustments == null) {
            this.adjustments = new ImageAdjustments();
        }
        // The given values are copied into the layer's own set, which is made on first use.
        this.adjustments.copyFrom(adjustments);
        updateColorFilter();
    }

    public void updateColorFilter() {
        // The layer's own adjustments win over params.faceFusionResultLive; with neither, the
        // filter is dropped but needsRedraw is left as it was.
        if (adjustments != null) {
            colorFilter = ColorFilterUtils.toColorFilter(adjustments);
            needsRedraw = true;
        } else if (params.faceFusionResultLive != null) {
            colorFilter = ColorFilterUtils.toColorFilter(params.faceFusionResultLive);
            needsRedraw = true;
        } else {
            colorFilter = null;
        }
    }

    @Override
    public void release() {
        super.release();
        maskBitmap = null;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int tile) {
        if (maskBitmap == null) return;

        // Opacity is a percentage and is scaled with integer math: 50 gives 255 * 50 / 100 = 127.
        if (params.blendSettings != null) {
            PorterDuff.Mode mode = params.blendSettings.getBlendMode().toPorterDuff();
            blendMode = (mode != null) ? new PorterDuffXfermode(mode) : null;
            paint.setAlpha(255 * params.blendSettings.opacity / 100);
            needsRedraw = true;
        } else {
            blendMode = null;
            paint.setAlpha(255);
        }

        // saveLayer copies the paint when it is called, so this xfermode, the alpha and the color
        // filter apply when the outer layer is composited back.
        paint.setXfermode(blendMode);

        if (getMaskMode() == 0) {
            drawMaskOnly(canvas);
        } else {
            drawMaskWithOverlay(canvas, tile);
        }
    }

    public final void drawMaskOnly(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColorFilter(colorFilter);

        // Everything drawn until the matching restore lands offscreen and is then composited with
        // the filtered, blended paint.
        int saveCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);

        paint.setAlpha(255);
        paint.setColorFilter(null);
        // Clearing leaves a transparent layer, so SRC writes the source exactly and nothing from
        // below leaks in.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (srcMode == null) {
            srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setXfermode(srcMode);
        drawSource(canvas, paint);

        if (srcInMode == null) {
            srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        paint.setXfermode(srcInMode);

        // On restore, SRC_IN keeps the mask layer's pixels only where the source already has
        // alpha, so the result takes the mask's colors in the source's shape.
        int src = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        // The inner layer has already copied SRC_IN, so the mask is drawn into it plainly.
        paint.setXfermode(null);
        Matrix maskm = getMatrix();
        canvas.drawBitmap(maskBitmap, maskm, paint);
        canvas.restoreToCount(src);

        canvas.restoreToCount(saveCount);

    }

    public final void drawMaskWithOverlay(Canvas canvas, int tile) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The tint goes straight onto the canvas, under the offscreen layer, so the cut-out
        // picture is drawn over it.
        if (tile == 2) {
            canvas.drawColor(overlayColor);
        }

        paint.setColorFilter(colorFilter);

        int saveCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);

        paint.setAlpha(255);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

        if (srcMode == null) {
            srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setColorFilter(null);
        paint.setXfermode(srcMode);
        drawSource(canvas, paint);

        if (dstInMode == null) {
            dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        // DST_IN keeps the source's pixels scaled by the mask's alpha, so an opaque mask pixel
        // shows the source and a transparent one hides it.
        paint.setXfermode(dstInMode);

        int src = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        Matrix maskm = getMatrix();
        canvas.drawBitmap(maskBitmap, maskm, paint);
        canvas.restoreToCount(src);

        canvas.restoreToCount(saveCount);

        // The maskedBitmap pass runs only once the background build has finished, nothing has
        // marked a redraw since, and the tint is not in use.
        if (!needsRedraw && tile != 2) {
            if (null != maskedBitmap) {
                paint.setColorFilter(colorFilter);

                saveCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);

                paint.setColorFilter(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (srcMode == null) {
                    srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                }
                paint.setXfermode(srcMode);
                drawSource(canvas, paint);

                if (srcInMode == null) {
                    srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                }
                paint.setXfermode(srcInMode);

                src = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
                paint.setXfermode(null);

                maskm = getMatrix();
                canvas.drawBitmap(maskedBitmap, maskm, paint);
                canvas.restoreToCount(src);

                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void markRedraw() {
        needsRedraw = true;
    }

    public void drawWithBlend(@NonNull Canvas canvas, int tile) {
        if (maskBitmap == null) return;

        // Any blend mode other than 0, or any mask or adjustment set on params, marks the layer
        // for redraw, which skips the maskedBitmap branch below.
        if ((params.blendSettings != null && params.blendSettings.blendMode != 0) || params.mask != null || params.faceFusionResultLive != null || params.maskAdjustments != null || params.paramsMask != null) {
            needsRedraw = true;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setAlpha(255);
        paint.setColorFilter(null);
        paint.setXfermode(null);
        int saveCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);

        // The tint is drawn into the outer layer, then a hole is cut in it.
        if (tile == 2) {
            canvas.drawColor(overlayColor);

            if (dstOutMode == null) {
                dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            }
            // On restore, DST_OUT removes the tint where the combined mask-and-source layer is
            // opaque: tint × (1 − source alpha × mask alpha).
            paint.setXfermode(dstOutMode);

            int maskCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setXfermode(null);
            canvas.drawBitmap(maskBitmap, getMatrix(), paint);

            if (srcMode == null) {
                srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            }

            if (srcInMode == null) {
                srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            // Restoring the source layer with SRC_IN leaves the source's colors only where the
            // mask has alpha.
            paint.setXfermode(srcInMode);

            int sourceCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            paint.setXfermode(null);
            drawSource(canvas, paint);
            canvas.restoreToCount(sourceCount);

            canvas.restoreToCount(maskCount);
            // All three layers are restored in this branch, so the restore at the end is skipped
            // when tile is 2.
            canvas.restoreToCount(saveCount);

        } else if (!needsRedraw && tile != 2) {
            if (null != maskedBitmap) {
                int innerCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
                paint.setColorFilter(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (srcMode == null) {
                    srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                }
                paint.setXfermode(srcMode);
                drawSource(canvas, paint);


                if (srcInMode == null) {
                    srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                }
                paint.setXfermode(srcInMode);

                int src = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                paint.setXfermode(null);

                Matrix maskm = getMatrix();
                canvas.drawBitmap(maskedBitmap, maskm, paint);

                canvas.restoreToCount(src);

                canvas.restoreToCount(innerCount);
            }
        }
        // For any tile other than 2, the outer layer is still open at this point, whichever branch
        // ran.
        if (tile != 2) {
            canvas.restoreToCount(saveCount);
        }
    }


    public final void drawSource(Canvas canvas, Paint paint) {
        // The source's matrix places the picture, so moving this layer moves only the mask.
        if (source != null) {
            Matrix sourceMatrix = source.getMatrix();
            if (layerBitmap != null) {
                canvas.drawBitmap(layerBitmap, sourceMatrix, paint);
            } else if (source.getBitmap() != null) {
                canvas.drawBitmap(source.getBitmap(), sourceMatrix, paint);
            }
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        layerBitmap = bitmap;
        // A new picture makes any prepared maskedBitmap stale.
        needsRedraw = true;
    }

    @Override
    public int getWidth() {
        // Sizes come from the mask, not the source; with no mask they are 0.
        return maskBitmap == null ? 0 : maskBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return maskBitmap == null ? 0 : maskBitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        // Filled from the source on first read, so later changes to the source's bitmap are not
        // seen until layerBitmap is reset.
        if (layerBitmap == null && source != null) {
            layerBitmap = source.getBitmap();
        }
        return layerBitmap;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getAlpha() {
        // Reads the shared paint, so the value is whatever the last pass left on it; the draw
        // passes reset it to 255.
        return paint.getAlpha();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Only a picture layer can be masked; any other layer leaves the source as it was. */
    public void setSource(Layer layer) {
        if (layer instanceof BitmapLayer) {
            source = (BitmapLayer) layer;
            // The picture is refreshed along with the source, replacing any bitmap set through
            // setBitmap.
            layerBitmap = layer.getBitmap();
        }
    }

    public Layer getSource() {
        return source;
    }

    /** The edge settings the mask was made with. */
    public EdgeState getMaskEdge() {
        return params;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void updateLayerText() {
        // Each call takes a fresh id from Unit.nextId(), stores the bitmap under it in ListUtils
        // and keeps the id in params.text; with no bitmap, nothing changes.
        if (layerBitmap != null) {
            params.text = String.valueOf(Unit.nextId());
            ListUtils.getInstance().putBitmap(params.text, layerBitmap);
        }
    }

    // Builds the masked bitmap in the background and notifies the callback on the UI thread.
    public final void updateMaskedBitmap() {
        // Cleared first so draws skip the masked pass until a new result is stored.
        maskedBitmap = null;
        // No build is started in mask-only mode or once a redraw is pending.
        if (maskMode == 1 && !needsRedraw) {
            // The mask is captured here so the background result can be checked against the field
            // later.
            final Bitmap mask = maskBitmap;
            Task.callInBackground(() -> {
                        // Inside the lambda, this is the MaskLayer, so builds from several calls
                        // run one after another.
                        synchronized (this) {
                            if (worker != null) {
                                worker.release();
                            }
                            worker = new ActivityRef(10);

                            if (mask != null) {
                                worker.load(mask);
                                Bitmap result = worker.toBitmap();
                                // The result is dropped if setMaskBitmap or setMaskMode changed
                                // the layer while the build ran.
                                if (null != result && mask == maskBitmap && maskMode == 1) {
                                    maskedBitmap = result;
                                }
                                worker.release();
                            }
                        }
                        return null;
                    })
                    .
                            continueWith(task -> {
                                if (callback != null) {
                                    callback.onDone();
                                }
                                return null;
                            }, Task.UI_THREAD_EXECUTOR);
        } else {
            maskedBitmap = null;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaskMode(int maskMode) {
        this.maskMode = maskMode;
        // Any mode change restarts the background build, or clears maskedBitmap when the new mode
        // is not 1.
        updateMaskedBitmap();
    }

    public interface Callback {
        void onDone();
    }

    public void setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        // A new mask makes any build still running stale; its result is dropped by the check in
        // the task.
        updateMaskedBitmap();
    }

    public ImageAdjustments getAdjustments() {
        if (adjustments != null) {
            return adjustments;
        }
        // Without its own adjustments, the layer hands out params' set, creating it on first use;
        // edits to it reach the drawing only after updateColorFilter rebuilds colorFilter.
        if (params.faceFusionResultLive == null) {
            params.faceFusionResultLive = new ImageAdjustments();
        }
        return params.faceFusionResultLive;
    }

    public void updateMaskText() {
        if (maskBitmap != null) {
            // Stores the mask bitmap in ListUtils under a fresh id held in params.paramText.
            params.paramText = String.valueOf(Unit.nextId());
            ListUtils.getInstance().putBitmap(params.paramText, maskBitmap);
        }
    }

    public int getMaskMode() {
        return maskMode;
    }

    public MaskLayer copy() {
        // The copy shares the source and mask bitmaps but gets its own params; its layerBitmap is
        // taken again from the source by the constructor.
        MaskLayer copy = new MaskLayer(source, params.copy(), maskBitmap);
        // Overrides the text the constructor copied from the source's params.
        copy.params.text = params.text;
        // A new Matrix, so moving the copy leaves this layer in place.
        Matrix copyMatrix = new Matrix(getMatrix());
        copy.alpha = alpha;
        copy.mask = mask;
        copy.setMatrix(copyMatrix);
        // maskedBitmap, adjustments, colorFilter, callback and the x, y, scale placement are not
        // carried over.
        copy.maskMode = maskMode;
        copy.level = level;
        copy.renderer = renderer;
        return copy;
    }


    /** The style restored onto this layer (the cutout editor's placed stickers). */
    public StickerStyle state;
    public float x;
    public float y;
    /**
     * Starts at 1 so that setting only x or y does not shrink the layer to nothing.
     */
    public float scale = 1f;

    /** The layer whose style is set. */
    public MaskLayer get() {
        return this;
    }

    public void setState(StickerStyle state) {
        this.state = state;
    }

    public void setX(float x) {
        this.x = x;
        placeAt();
    }

    public void setY(float y) {
        this.y = y;
        placeAt();
    }

    public void setScale(float scale) {
        this.scale = scale;
        placeAt();
    }

    /** Scales the layer by scale about its origin, then moves it to (x, y). */
    private void placeAt() {
        // The translate is applied after the scale, so x and y are not scaled: with scale 2 and
        // (x, y) = (10, 20), the point (5, 5) maps to (10, 10) and then to (20, 30).
        getMatrix().setScale(scale, scale);
        getMatrix().postTranslate(x, y);
    }

    /** Takes over the element the layer is placed from. */
    public void setMatrix(EdgeState element) {
        setEdgeState(element);
    }

    /** Drops the masked picture, so the next draw makes it again. */
    public void clear() {
        // markRedraw also turns off the maskedBitmap passes and keeps updateMaskedBitmap from
        // starting a new build.
        maskedBitmap = null;
        markRedraw();
    }

    /** A disabled mask stays on the layer but hides nothing. */
    public void setEnabled(boolean enabled) {
        this.hidden = !enabled;
    }
}
