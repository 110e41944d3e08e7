/*
 * Shows and dismisses dialogs without throwing when their window or host activity is gone. Dialogs
 * of the attached-dialog window type are checked against the Activity found by unwrapping one
 * ContextWrapper layer, and any Throwable is swallowed.
 */
package app.bitmap.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public class ImageLoader2 {

    /**
     * Returns true only when show() was called: false for null, a dialog already showing, an
     * attached dialog whose context is not an Activity or whose Activity is finishing or
     * destroyed, or any exception.
     */
    public static boolean safeShow(Dialog dialog) {
        if (dialog == null) return false;

        try {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

            boolean attachedDialog = p.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            if (attachedDialog) {
                Context currentContext = dialog.getContext();
                if (currentContext instanceof ContextWrapper) {
                    currentContext = ((ContextWrapper) currentContext).getBaseContext();
                }

                if (currentContext instanceof Activity) {
                    Activity activity = (Activity) currentContext;
                    if (activity.isFinishing() || activity.isDestroyed()) return false;
                } else return false;
            }

            if (dialog.isShowing()) return false;
            dialog.show();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
    /**
     * Safely dismisses the dialog and clears its listeners.
     */
    public static void safeDismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            boolean isAttachedDialog = params.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            if (isAttachedDialog) {
                Context currentContext = dialog.getContext();
                if (currentContext instanceof ContextWrapper) {
                    currentContext = ((ContextWrapper) currentContext).getBaseContext();
                }

                if (currentContext instanceof Activity) {
                    Activity activity = (Activity) currentContext;
                    // Unlike safeShow, only a finishing activity skips the dismiss; a destroyed
                    // one or a non-Activity context does not.
                    if (activity.isFinishing()) {
                        return;
                    }
                }
            }

            if (dialog.isShowing()) {
                    dialog.dismiss();
                // Listeners are cleared only after a real dismiss, so a dialog that was not
                // showing keeps its listeners.
                clearListeners(dialog);

            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Set all listener to null.
     */
    public static void clearListeners(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        dialog.setOnDismissListener(null);
        dialog.setOnShowListener(null);
        dialog.setOnKeyListener(null);
        dialog.setOnCancelListener(null);
    }

}
