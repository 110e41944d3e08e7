package app.bitmap.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses dialogs only while the activity they belong to is alive. */
public final class DialogUtils {

    private DialogUtils() {
    }

    private static boolean ownerDead(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof android.app.Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return AppContext.isActivityDead(context);
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && !ownerDead(dialog)) {
            dialog.show();
        }
    }

    /** As show, and a window error (the activity went away meanwhile) is dropped. */
    public static void showSafely(Dialog dialog) {
        try {
            show(dialog);
        } catch (RuntimeException e) {
            // the window is gone: nothing to show on
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && !ownerDead(dialog)) {
            dialog.dismiss();
        }
    }
}
