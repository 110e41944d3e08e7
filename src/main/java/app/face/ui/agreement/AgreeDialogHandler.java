package app.face.ui.agreement;

import valrirel.SettingsActivity;

import app.cutout.dialog.CutoutWarningDialog;
import app.prefs.DefaultPrefs;

public class AgreeDialogHandler implements CutoutWarningDialog.Listener2 {
    public final SettingsActivity activity;

    public AgreeDialogHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel and exit both untick the face checkbox and write no preference.
     */
    @Override
    public void onCancel() {
        activity.faceCheckBox.setChecked(false);
    }

    @Override
    public void onExit() {
        activity.faceCheckBox.setChecked(false);
    }

    /**
     * Only agreement writes the preference; the checkbox is left as it is.
     */
    @Override
    public void onAgree() {
        DefaultPrefs.putBoolean("agree_face_api_key", true);
    }

    @Override
    public void onDismiss() {

    }
}
