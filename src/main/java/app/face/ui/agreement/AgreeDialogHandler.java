/*
 * Reacts to the outcomes of a warning dialog opened from the settings screen. Closing it or
 * dismissing it with back unchecks the face switch, agreeing stores a persistent true flag under
 * agree_face_api_key, and a plain dismiss does nothing.
 */
package app.face.ui.agreement;

import valrirel.SettingsActivity;

import app.cutout.dialog.CutoutWarningDialog;
import app.prefs.DefaultPrefs;

public class AgreeDialogHandler implements CutoutWarningDialog.AppContext {
    public final SettingsActivity activity;

    public AgreeDialogHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.faceSwitch.setChecked(false);
    }

    @Override
    public void onBackDismissed() {
        activity.faceSwitch.setChecked(false);
    }

    @Override
    public void onAgreed() {
        // Only the preference is written here; the switch keeps whatever state it already had.
        DefaultPrefs.putBoolean("agree_face_api_key", true);
    }

    @Override
    public void onDismiss() {

    }
}
