/*
 * Static helper that shows a toast of the given text and duration, built on the application
 * context.
 */
package app.account.ui.toast;

import android.content.Context;
import android.widget.Toast;

public final class AppConfig {
    private AppConfig() {
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
