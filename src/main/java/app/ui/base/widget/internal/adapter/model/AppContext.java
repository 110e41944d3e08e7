/*
 * Wraps showing and dismissing an Android Dialog so neither call throws: tryShowDialog reports
 * whether it actually called show, and dismissDialog returns quietly on any failure. For dialogs
 * using the attached-dialog window type, both first unwrap one ContextWrapper level to find the
 * owning Activity and check that it is still usable before touching the window.
 */
package app.ui.base.widget.internal.adapter.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.display.hdr.device.StringDecryptor;

public class AppContext {

    static {
        StringDecryptor.decrypt("JQNYOQIGP008ARI=");
    }

    public static boolean tryShowDialog(@Nullable Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        try {
            boolean isAttachedDialog = dialog.getWindow().getAttributes().type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            // An attached dialog's window belongs to an Activity, so that Activity must be alive
            // before showing; other window types skip this check.
            if (isAttachedDialog) {
                Context context = (dialog.getContext() instanceof ContextWrapper) ? ((ContextWrapper) dialog.getContext()).getBaseContext() : dialog.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return false;
                    }
                } else {
                    // An attached dialog with no Activity behind it has no owner to check, so it
                    // is not shown.
                    return false;
                }
            }
            // A dialog that is already visible yields false, so callers never trigger a second
            // show.
            if (dialog.isShowing()) {
                return false;
            }
            dialog.show();
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static void dismissDialog(@Nullable Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            boolean isAttachedDialog = window.getAttributes().type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            if (isAttachedDialog) {
                Context context = (dialog.getContext() instanceof ContextWrapper) ? ((ContextWrapper) dialog.getContext()).getBaseContext() : dialog.getContext();
                // Unlike tryShowDialog, only isFinishing is checked here, and a non-Activity
                // context does not block the dismiss.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                // Listeners are cleared only when a dismiss happened, so the dialog stops holding
                // the callers' callbacks.
                dialog.setOnDismissListener(null);
                dialog.setOnShowListener(null);
                dialog.setOnKeyListener(null);
                dialog.setOnCancelListener(null);
            }
        } catch (Throwable ignored) {
        }
    }
}
