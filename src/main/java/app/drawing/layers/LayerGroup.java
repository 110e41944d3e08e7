/*
 * Wraps one bitmap layer, and optionally one mask layer, so they act as a single Layer. Nearly
 * every override forwards to baseLayer when it exists and otherwise falls back to the superclass
 * or a fixed default, such as 255 alpha, 0 width or a null bitmap. Drawing paints the base layer
 * and then any visible mask over it at the same alpha. The mask's groupId is set to this group's
 * layerId, which the constructor also copies into groupId, so both ids match. The last fields hold
 * sticker data (border, touch listener, options) that this class only stores and returns.
 */
package app.drawing.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.brush.PaintConfig;
import camera.focus.EdgeState;
import app.editor.adjust.ImageAdjustments;

public class LayerGroup extends Layer {
    /** The layer kind, see Layer.getType(); 1 marks a bitmap layer. */
    public int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }


    /**
     * Null until setMaskBitmap or setMaskLayer supplies one; removeMask sets it back to null, and
     * draw skips it while it is null or hidden.
     */
    public MaskLayer maskLayer;

    /**
     * Built by the constructor; almost every getter and setter below forwards here first.
     */
    public BitmapLayer baseLayer;

    /**
     * Anti-aliased paint made by the constructor and replaced by setPaint; draw in this class
     * never reads it.
     */
    public Paint paint;

    public LayerGroup(EdgeState edgeState, Bitmap bitmap) {
        baseLayer = new BitmapLayer(edgeState, bitmap);
        baseLayer.setAlpha(getDefaultAlpha());
        // The group takes its own layer id as group id, the same value later given to any attached
        // mask's groupId.
        groupId = layerId;

        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    public String toString() {
        return "LayerGroup{" +
                ", baseLayer=" + baseLayer +
                ", maskLayer=" + maskLayer +
                '}';
    }

    @Override
    public EdgeState getEdgeState() {
        // Without a base layer, this returns params, which is the field setEdgeState writes.
        return baseLayer != null ? baseLayer.getEdgeState() : params;
    }

    public BitmapLayer getBaseLayer() {
        return baseLayer;
    }

    @Override
    public int getAlpha() {
        return baseLayer != null ? baseLayer.getAlpha() : 255;
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public void refresh() {
        // The superclass refresh runs before the base layer's, so group-level state is updated
        // first.
        super.refresh();

        if (baseLayer != null) {
            baseLayer.refresh();
        }
    }

    public void updateStrokes(List<PaintConfig> strokes, PaintConfig configCopy) {
        if (baseLayer != null) {
            baseLayer.setStrokes(strokes, configCopy);
        }
    }

    /**
     * Drops the base layer's pending strokes.
     */
    public void clear() {
        if (baseLayer != null) {
            baseLayer.clearStrokes();
        }
    }

    /**
     * Bakes the base layer's pending strokes into its bitmap (through the stroke buffer when
     * hasBuffer); true when something was baked.
     */
    public boolean clear(boolean hasBuffer) {
        // Short-circuits to false without baking anything when there is no base layer.
        return baseLayer != null && baseLayer.finish(hasBuffer);
    }

    public boolean isTouched(boolean b) {
        return baseLayer != null && baseLayer.isTouched(b);
    }

    public MaskLayer setMaskBitmap(Bitmap maskBitmap) {

        // The first call creates a mask bound to the base layer with a fresh EdgeState; later
        // calls keep the same MaskLayer object and only swap its bitmap.
        if (maskLayer == null) {
            maskLayer = new MaskLayer(
                    baseLayer,
                    new EdgeState(),
                    maskBitmap);
            maskLayer.groupId = layerId;

        } else {
            maskLayer.setMaskBitmap(maskBitmap);
        }

        // Both paths then reset inversion, alpha and the mask matrix, so any earlier flip, fade or
        // move of the mask is discarded with the new bitmap.
        maskLayer.setInverted(false);
        maskLayer.setAlpha(getDefaultAlpha());
        maskLayer.getMatrix().reset();

        return maskLayer;

    }

    @Override
    public void mapPoints(@NonNull float[] src, @NonNull float[] dst) {
        if (baseLayer != null) {
            baseLayer.mapPoints(src, dst);
        }
    }

    @Override
    public void mapPoint(@NonNull PointF pointF, @NonNull float[] src, @NonNull float[] dst) {
        if (baseLayer != null) {
            baseLayer.mapPoint(pointF, src, dst);
        }
    }

    @Override
    public void draw(@NonNull Canvas sc, int alpha) {

        // The base layer is drawn first, so the mask lands on top of it; both receive the caller's
        // alpha unchanged.
        if (baseLayer != null) {
            baseLayer.draw(sc, alpha);
        }

        if (maskLayer != null && !maskLayer.hidden) {
            maskLayer.draw(sc, alpha);
        }

    }

    @Override
    public void setEdgeState(EdgeState edgeState) {
        // A null edge state leaves params as it was but is still passed on to the base layer.
        if (edgeState != null) {
            this.params = edgeState;
        }
        if (baseLayer != null) {
            baseLayer.setEdgeState(edgeState);
        }
    }

    @Override
    public void mapRect(Matrix matrix, @NonNull RectF rectF) {
        if (baseLayer != null) {
            baseLayer.mapRect(matrix, rectF);
        }
    }


    public void clearState() {
        if (baseLayer != null) {
            baseLayer.reset();
        }
    }

    @Override
    public int getZOrder() {
        return baseLayer != null ? baseLayer.getZOrder() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        // Writing to the base layer keeps this consistent with getAlpha, which reads the base
        // layer's alpha.
        if(baseLayer != null) {
            baseLayer.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }

    @Override
    public float getRotation() {
        return baseLayer != null ? baseLayer.getRotation() : super.getRotation();
    }

    @Override
    public float getScaleX(Matrix matrix) {
        return baseLayer != null ? baseLayer.getScaleX(matrix) : super.getScaleX(matrix);
    }

    @Override
    public float getScaleFactor(Matrix matrix) {
        return baseLayer != null ? baseLayer.getScaleFactor(matrix) : super.getScaleFactor(matrix);
    }


    @Override
    public Matrix getMatrix() {
        return baseLayer != null ? baseLayer.getMatrix() : super.getMatrix();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        // Writes go where getMatrix reads, so a drag applied through setMatrix is kept.
        if (baseLayer != null) {
            baseLayer.setMatrix(matrix);
        } else {
            super.setMatrix(matrix);
        }
    }

    @Override
    public Layer transform(@Nullable Matrix matrix) {
        // The base layer is transformed, but the group itself is returned so calls can chain on
        // the group.
        if (baseLayer != null) {
            baseLayer.transform(matrix);
        }
        return this;
    }

    @Override
    public ColorFilter getColorFilter() {
        return baseLayer != null ? baseLayer.getColorFilter() : null;
    }

    public void clearSelection() {

        if (baseLayer != null) {
            baseLayer.clearSelection();
        }

    }



    @Override
    public void setBitmap(Bitmap bitmap) {
        if (baseLayer != null) {
            baseLayer.setBitmap(bitmap);
        }
    }

    @Override
    public int getHeight() {
        return baseLayer != null ? baseLayer.getHeight() : super.getHeight();
    }

    @Override
    public int getOpacity() {
        return baseLayer != null ? baseLayer.getOpacity() : super.getOpacity();
    }

    @Override
    public boolean isVisible() {
        // With no base layer the group counts as not visible.
        return baseLayer != null && baseLayer.isVisible();
    }

    @Override
    public int getStrokeCount() {
        return baseLayer != null ? baseLayer.getStrokeCount() : super.getStrokeCount();
    }

    @Override
    public Bitmap getBitmap() {
        return baseLayer != null ? baseLayer.getBitmap() : null;
    }

    /** The group's settings: its edge state. */
    public EdgeState getConfig() {
        return getEdgeState();
    }

    public void setMaskLayer(MaskLayer maskLayer) {
        // Passing null detaches the current mask; a non-null mask is tagged with this group's id
        // so it can be traced back to the group.
        this.maskLayer = maskLayer;
        if (maskLayer != null) {
            maskLayer.groupId = layerId;
        }
    }


    public boolean removeMask(Layer layer) {

        // Compared by reference, so only the exact mask object held here is removed; the removed
        // mask keeps its groupId. Returns true only when it matched.
        if (maskLayer == layer) {
            maskLayer = null;
            return true;
        }

        return false;
    }


    /**
     * Set the image adjustments.
     *
     * @param mAdjustments the {@link ImageAdjustments}
     */
    public void setAdjustments(ImageAdjustments mAdjustments) {
        if (baseLayer != null) {
            baseLayer.setAdjustments(mAdjustments);
        }
    }


    /**
     * Get the image adjustments.
     *
     * @return {@link ImageAdjustments}
     */
    public ImageAdjustments getAdjustments() {
        return baseLayer != null ? baseLayer.getAdjustments() : null;
    }

    @Override
    public boolean isLocked() {
        return baseLayer != null ? baseLayer.isLocked() : super.isLocked();
    }

    @Override
    public int getWidth() {
        return baseLayer != null ? baseLayer.getWidth() : 0;
    }

    @Override
    public void setPosition(@NonNull PointF pos) {
        if (baseLayer != null) {
            baseLayer.setPosition(pos);
        }
    }

    @Override
    public void setFlipped(boolean flipped) {
        if (baseLayer != null) {
            baseLayer.setFlipped(flipped);
        }
    }

    public void detachMask() {
        // Clears the mask on the base layer only; the maskLayer field stays set and draw still
        // paints it.
        if (baseLayer != null) {
            baseLayer.clearMask();
        }
    }

    /** Puts the group's element back on the mask with this id. */
    public void setMask(String maskId) {
        // Writes the id into whichever edge state getEdgeState returns, the base layer's or
        // params; does nothing when that is null.
        if (getEdgeState() != null) {
            getEdgeState().mask = maskId;
        }
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    /** The border framing this group; null when it has none. */
    public valrirel.BorderSticker borderSticker;
    /** Cleared when the canvas reuses this group for a new bitmap. */
    public boolean editable = true;
    /** While set, a touch on the group does not pick it. */
    public boolean layerMode;
    /**
     * Stored by setGroupListener and not read anywhere in this class.
     */
    public app.layer.touch.TouchListener groupListener;
    public valrirel.StickerOptions options;
    /**
     * Set together with options by applyOptions; setOptions replaces the options but leaves this
     * flag unchanged.
     */
    public boolean adjustRatio;

    public valrirel.BorderSticker getBorderSticker() {
        return borderSticker;
    }

    public void setBorder(valrirel.BorderSticker borderSticker) {
        this.borderSticker = borderSticker;
    }

    public void setGroupListener(app.layer.touch.TouchListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void applyOptions(valrirel.StickerOptions options, boolean adjustRatio) {
        this.options = options;
        this.adjustRatio = adjustRatio;
    }

    /** The group keeps its own options. */
    public LayerGroup getOptionsHolder() {
        // Returns the group itself, since options and adjustRatio live on this object.
        return this;
    }

    public void setOptions(valrirel.StickerOptions options) {
        this.options = options;
    }

    @Override
    public void setPaint(Paint paint) {
        // The superclass receives the paint first, and then the local field is pointed at the same
        // object, so both refer to one paint.
        super.setPaint(paint);
        this.paint = paint;
    }
}
