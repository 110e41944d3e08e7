/*
 * Reacts to a confirm dialog on the privacy settings screen: confirming sets personal ads status
 * to true, and cancelling closes the screen.
 */
package app.face.ui.agreement;

import valrirel.PrivacySettingsActivity;

import app.ads.PersonalAdsUtil;
import app.ui.dialog.ConfirmDialog;

public class FaceAgreeHandler implements ConfirmDialog.ConfirmListener {
    public final PrivacySettingsActivity activity;

    public FaceAgreeHandler(PrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PersonalAdsUtil.setStatus(true);
    }

    @Override
    public void onCancel() {
        // Uses the same static close call as ActivityCloseHandler's cancel.
        PrivacySettingsActivity.closeActivity(activity);
    }
}
