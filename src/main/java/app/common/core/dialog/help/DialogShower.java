package app.common.core.dialog.help;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows a dialog only while its activity is alive, so a late click cannot show it on a closing
 * screen.
 */
public final class DialogShower {
    private DialogShower() {
    }

    public static void show(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.getOwnerActivity() != null) {
            Activity activity = dialog.getOwnerActivity();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        dialog.show();
    }
}
