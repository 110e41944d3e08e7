package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.display.hdr.device.privacy.PrivacyPrefs;
import app.ui.dialog.PrivacyPolicy;
import tools.StartApp;
import valrirel.SplashActivity;

/** The splash's consent branches: asked once, refused twice closes the app, given earlier skips the dialog
 * and fades in the title. */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {

    @Before
    public void consentNotGivenYet() {
        PrivacyPolicy.accepted = false;
    }

    @Test
    public void refusingTwiceClosesWithoutConsent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_disagree).performClick();
        StartApp.settle();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_disagree).performClick();
        StartApp.settle();

        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPrefs.isAgreed(splash));
    }

    @Test
    public void consentGivenEarlierSkipsTheDialog() throws Exception {
        PrivacyPrefs.setAgreed(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_title).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_subtitle).getVisibility());
    }
}
