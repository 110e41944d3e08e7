package app.camera.base.feature.cutout.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast receivers the page registered, so they can be let go when it ends, and the
 * progress dialog it shows while it saves.
 */
public class ReceiverRegistry {
    public final List<BroadcastReceiver> receivers = new ArrayList<>();

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receivers.remove(receiver)) {
            context.unregisterReceiver(receiver);
        }
    }

    public void clearAll() {
        receivers.clear();
    }

    public Dialog dialog;

    /** The saving page's receiver: leaving the app (home, recent apps) closes the progress dialog. */
    public BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dismissDialog();
            }
        };
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        receivers.add(receiver);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /** Shows the text in a dialog at the given gravity, through the handler's thread. */
    public void showDialog(Activity activity, String text, DialogInterface.OnCancelListener onCancel,
                           int gravity, Handler handler) {
        handler.post(() -> {
            dismissDialog();
            dialog = new AlertDialog.Builder(activity).setMessage(text).setOnCancelListener(onCancel).create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            dialog.show();
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
