package app.drawing.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.brush.Unit;
import camera.focus.EdgeState;

/**
 * One layer of the editor canvas: a picture placed by its matrix, drawn with its alpha, and the
 * element state (params) it was made from. The bitmap, mask and group layers build on it.
 */
public abstract class Layer {

    public static final int DEFAULT_ALPHA = 255;

    public EdgeState params;
    /** The layer's place among the page's background layers (the cutout background page sets 2 for a replaced picture). */
    public int index;
    /** Tells layers apart in snapshots; every layer gets the next id when made. */
    public int layerId = Unit.nextId();

    // The layer id of the group this layer belongs to; 0 when it is in no group.
    public int groupId;
    /** Offset of a mask from the layer it cuts. */
    public int maskX;
    public int maskY;
    public Matrix matrix = new Matrix();
    public int alpha = DEFAULT_ALPHA;
    /** The mask this layer was cut with, if any. */
    public Layer mask;
    public PorterDuff.Mode blendMode;
    public boolean hidden;
    public boolean inverted;
    public boolean locked;
    public boolean flipped;
    public boolean dirty;
    public boolean touched;
    public boolean selected;
    public boolean recycled;

    public abstract void draw(@NonNull Canvas canvas, int alpha);

    public abstract Bitmap getBitmap();

    public abstract void setBitmap(Bitmap bitmap);

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** The layer kind: 1 bitmap, 3 control, 4 mask. */
    public int getType() {
        return 0;
    }

    public ColorFilter getColorFilter() {
        return null;
    }

    public int getLayerId() {
        return layerId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMaskX() {
        return maskX;
    }

    public int getMaskY() {
        return maskY;
    }

    /** How the layer's picture is exported; null for other params. */
    public app.studio.core.feature.export.MaskParams params() {
        return params instanceof app.studio.core.feature.export.MaskParams
                ? (app.studio.core.feature.export.MaskParams) params : null;
    }

    /** The layer's element on the camera cutout page; null for other params. */
    public app.camera.feature.module.element.LayerElement getElement() {
        return params instanceof app.camera.feature.module.element.LayerElement
                ? (app.camera.feature.module.element.LayerElement) params : null;
    }

    /** The layer's id, from its params. */
    public Id getId() {
        return new Id(params == null ? null : params.id);
    }

    public static final class Id {
        public final String value;

        public Id(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public EdgeState getEdgeState() {
        return params;
    }

    public void setEdgeState(EdgeState edgeState) {
        if (edgeState != null) {
            params = edgeState;
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getDefaultAlpha() {
        return DEFAULT_ALPHA;
    }

    public int getOpacity() {
        return alpha;
    }

    public int getDepth() {
        return 0;
    }

    public int getZOrder() {
        return 0;
    }

    /** Brings the element state up to date with the matrix before the layer is measured. */
    public void refresh() {
        if (params != null) {
            params.rotation = getRotation();
            params.flipped = flipped;
        }
    }

    /** The layer's bitmap bounds as its matrix places them; empty without a bitmap. */
    public RectF getBounds() {
        RectF bounds = new RectF();
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            getMatrix().mapRect(bounds);
        }
        return bounds;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /** Applies the matrix after the current one; null leaves the layer where it is. */
    public Layer transform(@Nullable Matrix matrix) {
        if (matrix != null) {
            this.matrix.postConcat(matrix);
        }
        return this;
    }

    /** The layer's unmapped corners: top-left, top-right, bottom-left, bottom-right. */
    public void getPoints(@NonNull float[] points) {
        points[0] = 0f;
        points[1] = 0f;
        points[2] = getWidth();
        points[3] = 0f;
        points[4] = 0f;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    public void mapPoints(@NonNull float[] src, @NonNull float[] dst) {
        getMatrix().mapPoints(dst, src);
    }

    /** Maps src through the matrix into dst and stores the first mapped point in pointF. */
    public void mapPoint(@NonNull PointF pointF, @NonNull float[] src, @NonNull float[] dst) {
        mapPoints(src, dst);
        pointF.set(dst[0], dst[1]);
    }

    /** The layer's own bounds mapped through the given matrix (its own matrix when null). */
    public void mapRect(Matrix matrix, @NonNull RectF rectF) {
        rectF.set(0, 0, getWidth(), getHeight());
        (matrix != null ? matrix : getMatrix()).mapRect(rectF);
    }

    /** The layer's centre as its matrix places it. */
    public PointF getCenter() {
        PointF center = new PointF();
        fillCenter(center);
        return center;
    }

    public void fillCenter(@NonNull PointF center) {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        getMatrix().mapPoints(point);
        center.set(point[0], point[1]);
    }

    /** Whether the view point (x, y) lies on the layer as its matrix places it. */
    public boolean containsPoint(float[] point) {
        Matrix inverse = new Matrix();
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] local = new float[2];
        inverse.mapPoints(local, point);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    public float getRotation() {
        return getRotation(getMatrix());
    }

    /** The rotation the given matrix applies, in degrees. */
    public float getRotation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public float getScaleX(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The uniform scale of the matrix, rotation left out. */
    public float getScaleFactor(Matrix matrix) {
        return scaleOf(matrix);
    }

    public float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public float getScale() {
        return scaleOf(getMatrix());
    }

    /** Moves the layer so its centre lands on pos. */
    public void setPosition(@NonNull PointF pos) {
        RectF rect = new RectF();
        mapRect(null, rect);
        getMatrix().postTranslate(pos.x - rect.centerX(), pos.y - rect.centerY());
    }

    /** Mirrors the layer around its vertical centre line when the flag changes. */
    public void setFlipped(boolean flipped) {
        if (this.flipped == flipped) {
            return;
        }
        this.flipped = flipped;
        getMatrix().preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
    }

    public boolean isVisible() {
        return !hidden && (params == null || params.visible);
    }

    public boolean isLocked() {
        return locked;
    }

    public int getStrokeCount() {
        return 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void dirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isTouched(boolean touched) {
        return this.touched == touched;
    }

    public void clearSelection() {
        selected = false;
    }

    public void clearMask() {
        mask = null;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /** Puts the layer back where it was placed: no transform, full alpha, not flipped. */
    public void reset() {
        matrix.reset();
        alpha = DEFAULT_ALPHA;
        flipped = false;
    }

    public void release() {
        recycled = true;
    }

    public void recycle() {
        release();
    }

    /** The paint the canvas made for this layer's bitmap; null until it makes one. */
    public android.graphics.Paint layerPaint;

    public void setPaint(android.graphics.Paint paint) {
        this.layerPaint = paint;
    }
}
