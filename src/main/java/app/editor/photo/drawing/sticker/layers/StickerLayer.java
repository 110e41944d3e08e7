/*
 * Draws a sticker bitmap through the layer's matrix and places it so its scaled bottom-right
 * corner meets a bounding rectangle's bottom-right corner. fitToRect does the placement. The first
 * call after matrixInitialized is cleared resets the matrix and copies it into savedMatrix. Later
 * calls rewrite it only when setInfo has marked it dirty. setMatrix compares each incoming matrix
 * with savedMatrix, and that result decides whether fitToRect overwrites the position or only
 * pulls it in.
 */
package app.editor.photo.drawing.sticker.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.font.Unit;
import app.editor.photo.drawing.data.sticker.model.StickerView;
import valrirel.StickerOptions;
import camera.focus.EdgeState;

public class StickerLayer extends Layer {

    public Bitmap bitmap;
    public StickerOptions info;
    /**
     * matrixInitialized is set once fitToRect has placed the matrix. matrixDirty asks the next
     * fitToRect to rescale. matrixChanged records whether the last setMatrix call differed from
     * savedMatrix.
     */
    public boolean matrixInitialized = false;
    public boolean matrixDirty = false;
    public boolean matrixChanged = false;
    public Paint paint;
    public Matrix savedMatrix = new Matrix();

    public void resetInitialized() {
        this.matrixInitialized = false;
    }


    public StickerLayer(EdgeState edgeState, Bitmap bitmap) {
        this.edgeState = edgeState;
        if (edgeState != null) edgeState.mode = 8;
        paint = new Paint();
        paint.setAntiAlias(true);
        if (bitmap != null) this.bitmap = bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The old bitmap is recycled before it is replaced, so callers must not draw it again.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        canvas.save();
        canvas.drawBitmap(bitmap, getMatrix(), paint);
        canvas.restore();
    }

    @Override
    public int getLayerType() {
        return 229;
    }

    @Override
    public int getZOrder() {
        return 6;
    }

    @Override
    public boolean isLocked() {
        return !StickerView.STATE.isEnabled();
    }

    @Override
    public Layer setMatrix(@Nullable Matrix matrix) {
        // Matrix.equals compares the nine values, so any move or scale away from the first
        // placement sets matrixChanged.
        if (isSameMatrix(savedMatrix, matrix)) {
            matrixChanged = false;
        } else {
            matrixChanged = true;
        }
        super.setMatrix(matrix);
        return this;
    }

    public final boolean isSameMatrix(Matrix m1, Matrix m2) {
        return m1.equals(m2);
    }

    @Override
    public int getHeight() {
        if (bitmap == null)
            return 0;
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        if (bitmap == null)
            return 0;
        return bitmap.getWidth();
    }

    @Override
    public void release() {
        super.release();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;

        matrixChanged = false;
        matrixInitialized = false;
        matrixDirty = false;
    }

    @Nullable
    public StickerOptions getInfo() {
        return info;
    }


    /**
     * With force, the next fitToRect recomputes the scale on the existing matrix. Without it, the
     * new info only shapes an initial placement.
     */
    public void setInfo(StickerOptions info, boolean force) {
        if (force) {
            matrixDirty = true;
        }
        this.info = info;
    }

    public void fitToRect(@Nullable RectF limitRect) {
        if (limitRect == null || bitmap == null)
            return;

        // The allowed width is a fraction of the rectangle, chosen by kind. For example, with a
        // 1000-wide rectangle ending at right 1000, bottom 1000, and kind NAME, the limit is 400.
        // An 800x200 bitmap then gets sx 0.5 and becomes 400x100, so dx is 600 and dy is 900. A
        // bitmap narrower than the limit keeps scale 1.
        float limitWidth = 0.2f;
        if (info.getKind() == Unit.NAME) {
            limitWidth = 0.4f;
        } else if (info.getKind() == Unit.SOCIAL) {
            limitWidth = 0.5f;
        }

        float parentWidth = limitRect.width();
        float selfWidth = getWidth();
        float selfHeight = getHeight();

        float widthAdjust = selfWidth;
        float heightAdjust = selfHeight;
        float sx = 1f;

        float dstLimitWidth = parentWidth * limitWidth;
        if (selfWidth > dstLimitWidth) {
            sx = dstLimitWidth / selfWidth;
            widthAdjust = dstLimitWidth;
            heightAdjust = selfHeight * dstLimitWidth / selfWidth;
        }

        float dx = limitRect.right - widthAdjust;
        float dy = limitRect.bottom - heightAdjust;

        // first set matrix.
        if (!matrixInitialized) {
            getMatrix().reset();

            getMatrix().setScale(sx, sx);
            getMatrix().postTranslate(dx, dy);

            matrixInitialized = true;
            savedMatrix.set(getMatrix());

        } else if (matrixDirty) {
            matrixDirty = false;

            float[] values = new float[9];
            getMatrix().getValues(values);

            // Both scale slots get sx, so the aspect ratio is kept.
            values[Matrix.MSCALE_X] = sx;
            values[Matrix.MSCALE_Y] = sx;
            if (!matrixChanged) {
                values[Matrix.MTRANS_X] = dx;
                values[Matrix.MTRANS_Y] = dy;
            } else {
                float currentHeight = values[Matrix.MTRANS_Y];
                float currentWidth = values[Matrix.MTRANS_X];
                // After a matrix change, the translation is only lowered toward dx and dy, never
                // raised.
                if (dy < currentHeight) {
                    values[Matrix.MTRANS_Y] = dy;
                }
                if (dx < currentWidth) {
                    values[Matrix.MTRANS_X] = dx;
                }

                values[Matrix.MSKEW_X] = 0f;
                values[Matrix.MSKEW_Y] = 0f;
            }

            getMatrix().setValues(values);
        }
    }

    /**
     * A changed matrix drops only the pending rescale. An unchanged one clears matrixInitialized,
     * so the next fitToRect places the sticker afresh.
     */
    public void clearPending() {
        if (matrixChanged) {
            matrixDirty = false;
        } else {
            matrixInitialized = false;
        }
    }
}
