/*
 * Turns an update prompt into a shown Android dialog: subclasses build the dialog in createDialog,
 * and show() wires it to the update manager's current task and to the callbacks held here. On
 * cancel, the current task is cancelled and the cancel callback runs. On show, the show callback
 * runs. The listener from positiveClickListener finishes the task and runs the positive callback.
 * The static currentDialog is shared by every instance, so a prompter created with dismissPrevious
 * can close the dialog that an earlier tracking prompter showed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import app.pkginfo.PackageSnapshot;
import app.permission.prompt.AppUpdateReceiver;
import app.update3.Callback2;
import app.update3.UpdatePrompter;
import app.update3.UpdateTaskApi;

@SuppressLint("LongLogTag")
public abstract class BaseAlertDialog implements UpdatePrompter {

    // Last dialog shown with tracking enabled; may be dismissed before a new one is shown
    public static WeakReference<Dialog> currentDialog = new WeakReference<Dialog>(null);
    /**
     * When true, show() records its dialog in currentDialog so a later dismissPrevious prompter
     * can close it.
     */
    public final boolean track;
    public final boolean dismissPrevious;
    /**
     * Set once at construction and returned by getStartTime; show() does not reset it.
     */
    public long startTime;
    public Callback2<Context> showCallback;
    public Callback2<Context> positiveCallback;
    public Callback2<Context> cancelCallback;

    public BaseAlertDialog(boolean dismissPrevious, boolean track) {
        this.startTime = System.currentTimeMillis();
        this.dismissPrevious = dismissPrevious;
        this.track = track;
    }

    public final Callback2<Context> getPositiveCallback() {
        return positiveCallback;
    }

    public final Callback2<Context> getCancelCallback() {
        return cancelCallback;
    }

    @Override
    public final Dialog show(final Activity activity, PackageSnapshot packageSnapshot) {
        // Callbacks receive the application context rather than the activity passed in.
        final Context applicationContext = activity.getApplicationContext();
        final Dialog dialog = createDialog(activity, packageSnapshot);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The cancel callback is used without a null check, so setCancelCallback must be
                // called before the dialog can be cancelled.
                UpdateTaskApi latestTask = AppUpdateReceiver.getInstance().getUpdateManager().getCurrentTask();
                if (latestTask != null) {
                    latestTask.cancel();
                }
                getCancelCallback().call(applicationContext);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                getShowCallback().call(applicationContext);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Only a dialog that is still showing is dismissed, and an exception from dismiss is
        // swallowed so the new dialog is still shown.
        if (this.dismissPrevious) {
            Dialog dialog2 = currentDialog.get();
            if (dialog2 != null && dialog2.isShowing()) {
                try {
                    dialog2.dismiss();
                } catch (Exception e) {
                    
                }
            }
        }
        // An untracked dialog leaves currentDialog pointing at the earlier one, so a later
        // dismissPrevious prompter closes that one, not this one.
        if (this.track) {
            currentDialog = new WeakReference<Dialog>(dialog);
        }
        try {
            // A failure to show is swallowed and the dialog is returned anyway, so callers cannot
            // assume it is visible.
            dialog.show();
        } catch (Exception e) {
            
        }
        return dialog;
    }

    @Override
    public final void setExtraCallback(Callback2<Context> callback) {
    }

    @Override
    public final void setShowCallback(Callback2<Context> callback) {
        this.showCallback = callback;
    }

    @Override
    public final void setPositiveCallback(Callback2<Context> callback) {
        this.positiveCallback = callback;
    }

    public final Callback2<Context> getShowCallback() {
        return this.showCallback;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final void setCancelCallback(Callback2<Context> callback) {
        this.cancelCallback = callback;
    }

    /**
     * Whatever listeners and cancel flags the subclass sets, show() then replaces the cancel and
     * show listeners and the cancelable flags.
     */
    public abstract Dialog createDialog(Activity activity, PackageSnapshot packageSnapshot);

    /**
     * Unlike the cancel path, this finishes the current update task rather than cancelling it,
     * then runs the positive callback with the given context.
     */
    public DialogInterface.OnClickListener positiveClickListener(final Context context) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UpdateTaskApi latestTask = AppUpdateReceiver.getInstance().getUpdateManager().getCurrentTask();
                if (latestTask != null) {
                    latestTask.finish();
                }
                BaseAlertDialog.this.getPositiveCallback().call(context);
            }
        };
    }
}
