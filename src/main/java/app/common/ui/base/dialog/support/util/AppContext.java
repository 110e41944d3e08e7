/*
 * Guards dialog show and dismiss calls. A dialog is shown only when its context does not resolve
 * to a finishing Activity.
 */
package app.common.ui.base.dialog.support.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses dialogs only while their screen is alive. */
public final class AppContext {
    private AppContext() {
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isAlive(Context context) {
        // Unwraps ContextWrapper layers until an Activity or the base context is reached. A
        // context that is not an Activity counts as alive.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
