/*
 * Holds one brush stroke's path, points, matrix, size and edge mode; copy makes a separate
 * duplicate and set overwrites this object's own fields in place. The static minSize, attemptCount
 * and range are screen-scaled brush limits shared by all instances: initSizes sets them, release
 * restores the defaults, and each of them recomputes range as attemptCount minus minSize.
 */
package app.brush;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import com.bramerel.edit.free.CameraApp;

import app.common.face.util.screen.StringDecoder;

public class PaintConfig {
    public Matrix matrix;
    public BaseAdapter points;
    public Path path;
    public int width;
    public int height;
    /** 0 draws the stroke with a soft (blurred) edge, 1 with a hard one. */
    public int blurMode;
    public static int minSize;
    public static int attemptCount;
    public static int range;

    static {
        attemptCount = 100;
        minSize = 20;
        range = attemptCount - minSize;
    }

    public PaintConfig(int width, int height, Matrix matrix) {
        this.path = new Path();
        this.points = new BaseAdapter();
        this.width = width;
        this.height = height;
        // The matrix is copied, so later changes to the caller's matrix do not affect this config.
        this.matrix = new Matrix(matrix);
    }

    public static void initSizes(Context context) {
        float scale = StringDecoder.getScreenWidth(context);
        minSize = (int) (scale * 0.025F);
        attemptCount = (int) (scale * 0.13F);
        // Example: a 1080-pixel screen gives minSize 27 and attemptCount 140; if dpToPx gives 120
        // for 40, attemptCount is cut to 120 and range becomes 93.
        if (attemptCount > StringDecoder.dpToPx(context, 40F)) {
            attemptCount = StringDecoder.dpToPx(context, 40F);
        }
        range = attemptCount - minSize;
    }

    /** Back to the sizes before initSizes: the editor that set them is closing. */
    public static void release() {
        attemptCount = 100;
        minSize = 20;
        range = attemptCount - minSize;
    }

    public static int defaultSize() {
        int screenWidth = StringDecoder.getScreenWidth(CameraApp.getGlobalContext());
        int defaultSize = (int) (screenWidth * 0.19F);
        // The 50 dp cap applies only above 720 pixels, so a 720-pixel screen keeps 136.
        if (screenWidth > 720) {
            int dpSize = StringDecoder.dpToPx(CameraApp.getGlobalContext(), 50F);
            if (defaultSize > dpSize) {
                defaultSize = dpSize;
            }
        }
        return defaultSize;
    }

    public PaintConfig copy() {
        PaintConfig copy = new PaintConfig(width, height, matrix);
        copy.path.addPath(path);
        copy.points.copyFrom(points);
        copy.blurMode = blurMode;
        return copy;
    }

    public void set(PaintConfig other) {
        path.reset();
        path.addPath(other.path);
        width = other.width;
        height = other.height;
        matrix.set(other.matrix);
        points.copyFrom(other.points);
        blurMode = other.blurMode;
    }
}
