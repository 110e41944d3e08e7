/*
 * Small toast and window helpers with no shared state; each call acts only on the object passed
 * in.
 */
package app.ui.dialog.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtils {
    public static void showToast(Context context, CharSequence message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Toast failures are ignored
        }
    }

    public static void setFlagFullscreen(Window window, boolean z) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (z) {
            // Sets bit 1024; -1025 is its bitwise complement, so the else branch clears only that
            // bit.
            attrs.flags |= 1024;
        } else {
            attrs.flags &= -1025;
        }
        window.setAttributes(attrs);
    }
}
