package app.editor.photo.drawing.sticker.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import camera.focus.EdgeState;

/**
 * A picture drawn on the photo through its own matrix, with the element that describes it.
 */
public abstract class Layer {
    public EdgeState edgeState;
    public Matrix matrix = new Matrix();

    public abstract void setBitmap(Bitmap bitmap);

    public abstract Bitmap getBitmap();

    public abstract void draw(@NonNull Canvas canvas, int alpha);

    public abstract int getLayerType();

    public int getZOrder() {
        return 0;
    }

    public boolean isLocked() {
        return false;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Takes the values of the given matrix; a null one leaves the layer where it is. */
    public Layer setMatrix(@Nullable Matrix matrix) {
        if (matrix != null) {
            this.matrix.set(matrix);
        }
        return this;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void release() {
        matrix.reset();
    }
}
