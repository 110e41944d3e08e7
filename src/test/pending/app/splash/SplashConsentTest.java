package app.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.display.hdr.device.privacy.PrivacyPrefs;
import valrirel.SplashActivity;

/** The splash's consent branches: asked once, refused twice closes the app, given earlier skips the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {

    @Test
    public void refusingTwiceClosesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPrefs.isAgreed(splash));
    }

    @Test
    public void consentGivenEarlierSkipsTheDialog() {
        PrivacyPrefs.setAgreed(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
