package app.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Shows plain toasts for ToastUtils: one shared toast, replaced by each new message. */
final class AppContext {

    private static Toast current;

    private AppContext() {
    }

    /** Shows text at the given gravity and offsets. */
    static void showToast(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = make(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** Shows text at the default place. */
    static void getAppContext(Context context, String text, int duration) {
        make(context, text, duration).show();
    }

    private static Toast make(Context context, String text, int duration) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, text, duration);
        return current;
    }
}
