/*
 * Reacts to a two-button checkbox dialog on the privacy settings screen: the enable button sets
 * personal ads status to false, while cancel closes the screen.
 */
package app.face.ui.agreement;

import valrirel.PrivacySettingsActivity;

import app.ads.PersonalAdsUtil;
import app.ui.dialog.ConfirmDialog3;

public class ActivityCloseHandler implements ConfirmDialog3.CheckListener {
    public final PrivacySettingsActivity activity;

    public ActivityCloseHandler(PrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnableClicked(int checkPosition) {
        // checkPosition is not read, so every checked position has the same effect.
        PersonalAdsUtil.setStatus(false);
    }

    @Override
    public void onCancelClicked(int checkPosition) {
        PrivacySettingsActivity.closeActivity(activity);
    }
}
