/*
 * Builds the upgrade offer from string resources in a MessageDialog2 and shows it through the
 * activity's fragment manager under the tag "UpgradeDialog".
 */
package app.ui.camera.feature.edit.cutout.result;

import androidx.fragment.app.FragmentActivity;

import com.lanlevel.cameraaccts.R;

import app.ui.camera.feature.dialog.UpgradeDialog;
import app.ui.dialog.MessageDialog2;

/** Dialogs the cutout result can lead to: the upgrade offer (confirm closes into the app, cancel cancels). */
public final class ResultDialogs {

    private ResultDialogs() {
    }

    public static void showDialog(FragmentActivity activity, UpgradeDialog.Listener listener) {
        MessageDialog2 dialog = MessageDialog2.newInstance(activity.getString(R.string.cutout_upgrade_title_38),
            activity.getString(R.string.cutout_upgrade_message_38), activity.getString(R.string.cutout_upgrade_open_38),
            activity.getString(R.string.cancel));
        // Confirm goes through the public field while cancel goes through a setter; both lambdas
        // ignore the clicked view and only call the listener.
        dialog.confirmListener = v -> listener.onClose();
        dialog.setCancelListener(v -> listener.onCancel());
        dialog.show(activity.getSupportFragmentManager(), "UpgradeDialog");
    }
}
