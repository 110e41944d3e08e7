package app.main.module.feature.puzzle.layout;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One photo of a collage: its picture and how it is turned, mirrored or flipped inside its cell.
 */
public class PuzzlePiece {

    public Bitmap bitmap;
    public String path;
    /** Quarter turns are kept in degrees; mirror is left-right, flip is upside down. */
    public float rotation;
    public boolean mirrored;
    public boolean flipped;

    public PuzzlePiece(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    /** The matrix that fills cell with the picture (centre crop), turned, mirrored and flipped about the cell's centre. */
    public Matrix matrixFor(RectF cell) {
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return matrix;
        }
        boolean sideways = ((int) rotation / 90) % 2 != 0;
        float width = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float height = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.max(cell.width() / width, cell.height() / height);
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(mirrored ? -scale : scale, flipped ? -scale : scale);
        matrix.postTranslate(cell.centerX(), cell.centerY());
        return matrix;
    }
}
