package core.account.user.common;

import android.content.Context;

/** The account screens' name for the app's toast (app.ui.util.ToastUtils). */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        app.ui.util.ToastUtils.showToast(context, text);
    }
}
