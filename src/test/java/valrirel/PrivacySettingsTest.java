/*
 * Turns personalised ads on through PersonalAdsUtil and opens the privacy settings page, which
 * must show the switch on. It then taps the switch, confirms in the ConfirmDialog3 it shows, and
 * checks that the stored status is now off.
 */
package valrirel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import app.ads.PersonalAdsUtil;
import app.ui.dialog.ConfirmDialog3;

/** Privacy settings: turning personalised ads off asks first, and the answer is kept. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {

    @Test
    public void turningPersonalAdsOffAsksAndKeepsTheAnswer() {
        // The status is stored globally, so it is set first to make the switch start checked.
        PersonalAdsUtil.setStatus(true);
        PrivacySettingsActivity page = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        assertTrue(page.personalAdsSwitch.switchButton.isChecked());

        page.personalAdsSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle() before this lets the dialog's fragment transaction commit, so it can be found
        // by the tag in R.string.ah5.
        ConfirmDialog3 ask = (ConfirmDialog3) page.getSupportFragmentManager().findFragmentByTag(page.getString(R.string.ah5));
        ask.getDialog().findViewById(R.id.ui_check_dialog_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PersonalAdsUtil.getStatus());
    }
}
