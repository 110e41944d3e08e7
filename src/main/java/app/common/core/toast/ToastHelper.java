package app.common.core.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages at the bottom of the screen.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void toastLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }
}
