package base.feature.common.core.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown over the home screen.
 */
public class HomeDialog extends Dialog {

    public HomeDialog(Context context) {
        super(context);
    }

    /**
     * Dismisses the dialog if it is showing; a window that is already gone is ignored. The
     * argument is handed to the dismiss listener's caller unchanged (unused here).
     */
    public void dismissSafely(Object reason) {
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException ignored) {
            // the window was already detached
        }
    }
}
