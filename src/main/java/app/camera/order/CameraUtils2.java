package app.camera.order;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

import app.channel.AppInfo;

/**
 * Screen sizes and camera helpers shared by the camera screens.
 */
public final class CameraUtils2 {

    private CameraUtils2() {
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The whole display in pixels, system bars included.
     */
    public static Point getDisplaySize() {
        Point size = new Point();
        defaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * The part of the display the app draws in, where the preview is laid out.
     */
    public static Point getPreviewSize() {
        Point size = new Point();
        defaultDisplay().getSize(size);
        return size;
    }

    public static boolean isSupported(String value, List<String> supported) {
        return supported != null && supported.contains(value);
    }

    /**
     * Fills matrix with the mapping from the camera driver's focus coordinates (-1000..1000) to
     * the preview view's pixels: mirrored for the front camera, turned by the display orientation,
     * then scaled and moved onto a width x height view.
     */
    public static void computeInverse(Matrix matrix, boolean mirror, int displayOrientation, int width, int height) {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
    }

    private static Display defaultDisplay() {
        WindowManager wm = (WindowManager) AppInfo.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }
}
