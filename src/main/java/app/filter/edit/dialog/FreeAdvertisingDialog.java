/*
 * Bottom-anchored dialog with two buttons whose texts depend on SessionManager.isFreeReceived().
 * The receive button either reports the offer as already taken, or records the current time under
 * privilege_sp and pauses the ad SDK. The give-up button opens this app's system settings page.
 * Both buttons notify the optional Callback2, dismiss the dialog, finish the host activity and log
 * an unload_page event whose value tells which branch ran. showIfNotShown adds the dialog at most
 * once per manager.
 */
package app.filter.edit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;

import app.ui.util.ToastUtils;
import app.display.hdr.device.tracking.EventTracker;
import app.account.cancel.SessionManager;

public final class FreeAdvertisingDialog extends DialogFragment {
    /**
     * Optional; every use is null-checked, and onClose fires before the dialog dismisses.
     */
    public Callback2 callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM pin the dialog
                    // full-width to the screen bottom; the zero decor padding above lets the
                    // content reach the edges.
                    attributes.width = -1;
                    attributes.height = -2;
                    attributes.gravity = 80;
                    window.setAttributes(attributes);
                    // transparent window background
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        }

        return inflater.inflate(R.layout.yk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state is read here for the labels and read again in each click handler, so the
        // logged event reflects the state at click time.
        if (SessionManager.INSTANCE.isFreeReceived()) {
            ((TextView) getView().findViewById(R.id.tvTips)).setText(this.getString(R.string.x2));
            ((TextView) getView().findViewById(R.id.tvFreeReceive)).setText(this.getString(R.string.wz));
        } else {
            ((TextView) this.getView().findViewById(R.id.tvTips)).setText(this.getString(R.string.x0));
            ((TextView) getView().findViewById(R.id.tvFreeReceive)).setText(this.getString(R.string.wy));
        }

        ((TextView) this.getView().findViewById(R.id.tvFreeReceive)).setOnClickListener((v) -> {
            String event;
            if (SessionManager.INSTANCE.isFreeReceived()) {
                String message = this.getString(R.string.x4);
                ToastUtils.showToast(this.getActivity(), message);
                event = "totry";
            } else {
                // Start time in epoch milliseconds, stored only in the not-yet-received branch.
                CommonSharedPrefs.saveLong("privilege_sp", AppInfo.getContext(), "key_privilege_start_time", System.currentTimeMillis());
                ads.config.AdSdkManager.setPaused(true);
                String message = this.getString(R.string.x3);
                ToastUtils.showToast(this.getActivity(), message);
                event = "receive";
            }

            EventTracker.track("unload_page", null, null, "unload", null, null, null, null, null, null, event, null, null, null, null, null, null, 130038, null);
            Callback2 currentCallback = this.getCallback();
            if (currentCallback != null) {
                currentCallback.onClose();
            }

            // The state-loss variant lets a click after the state is saved dismiss without
            // throwing; the activity is finished right after.
            this.dismissAllowingStateLoss();
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }

        });
        ((TextView) this.getView().findViewById(R.id.tvGiveUp)).setOnClickListener((v) -> {
            Callback2 currentCallback = this.getCallback();
            if (currentCallback != null) {
                currentCallback.onClose();
            }

            FragmentActivity fragmentActivity = this.getActivity();
            if (fragmentActivity != null) {
                // Settings are opened with the activity as context before that activity is
                // finished below.
                this.openAppSettings(fragmentActivity);
            }

            this.dismissAllowingStateLoss();
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }

            // The event is chosen after finishing, from the state at that moment.
            String event;
            if (SessionManager.INSTANCE.isFreeReceived()) {
                event = "togiveup";
            } else {
                event = "giveup";
            }

            EventTracker.track("unload_page", null, null, "unload", null, null, null, null, null, null, event, null, null, null, null, null, null, 130038, null);
        });
    }

    public final Callback2 getCallback() {
        return this.callback;
    }

    /**
     * Adds the fragment directly rather than through show(), committing even after
     * onSaveInstanceState, so the add may be lost if state is later restored.
     */
    public final void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    // Opens this app's page in the system settings
    public final void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the call work from a non-activity context; the package URI selects this
        // app's details screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));

        // Any failure to start, such as no activity handling the action, is swallowed, so the
        // button still goes on to dismiss and finish.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void showIfNotShown(FragmentManager manager) {
        // Skips when already added, which avoids a duplicate add, or when the manager is
        // destroyed, where a commit would throw.
        if (!this.isAdded()) {
            if (!manager.isDestroyed()) {
                this.showAllowingStateLoss(manager, "FreeAdvertisingDialog");
            }
        }
    }

    /**
     * Called by both buttons before the dialog dismisses and the host activity finishes.
     */
    public interface Callback2 {
        void onClose();
    }
}
