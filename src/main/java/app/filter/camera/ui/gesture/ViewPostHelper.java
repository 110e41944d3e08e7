package app.filter.camera.ui.gesture;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewPostHelper {
    /**
     * Callers must be on API 16 or later; post() checks this first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

    // Before API 16 there is no postOnAnimation, so approximate one frame with a 16 ms delay.
    public static void post(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(view, r);
        } else {
            view.postDelayed(r, 16L);
        }

    }
}
