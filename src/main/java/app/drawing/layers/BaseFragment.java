package app.drawing.layers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on the editor canvas by its matrix, such as the control points drawn around
 * the selected layer.
 */
public class BaseFragment {
    public Drawable drawable;
    public Matrix matrix = new Matrix();

    public BaseFragment(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getType() {
        return 0;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Draws the drawable at its intrinsic size through the matrix. An alpha of 0 keeps the
     * drawable's own alpha.
     */
    public void drawWithAlpha(Canvas canvas, int alpha) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        if (alpha > 0) {
            drawable.setAlpha(alpha);
        }
        drawable.draw(canvas);
        canvas.restore();
    }
}
