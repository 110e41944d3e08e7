package core.common.base.widget;

import android.content.Context;

/** The login screens' name for the app's toast (app.ui.util.ToastUtils). */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text, int duration) {
        app.ui.util.ToastUtils.showToast(context, text, duration);
    }
}
