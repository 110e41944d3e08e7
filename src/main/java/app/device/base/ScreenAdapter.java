package app.device.base;

import android.app.Activity;
import android.view.View;

import app.camera.order.GlobalFlags;

/** Fits a view to the screen: on a screen with a notch, the view moves down by the status bar. */
public final class ScreenAdapter {
    private ScreenAdapter() {
    }

    public static void adapt(Activity activity, View view) {
        if (view == null || !GlobalFlags.hasNotch) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
