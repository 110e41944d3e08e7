/*
 * Reads display size and density from the context's resources and keeps the last values in static
 * fields.
 */
package app.camera.order;

import android.content.Context;

public class ScreenUtils {
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static float density = 0;

    public static int getScreenWidth(Context context) {
        return screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Density is read once, with zero meaning unread. Adding 0.5 before truncating rounds the
        // result, so 10dp at density 2.75 gives 28.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((dp * density) + 0.5f);
    }
}
