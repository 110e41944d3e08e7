/*
 * Launches the app through StartApp's launcher intent on the real CameraApp application, then
 * follows the splash screen through the privacy consent to a home screen. The @Before reset of the
 * static PrivacyPolicy.accepted flag runs before each test, so a value left by an earlier test
 * does not carry over.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;
import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.display.hdr.device.privacy.PrivacyPrefs;
import app.ui.dialog.PrivacyPolicy;
import tools.StartApp;

/**
 * The start path as the app wires it: the manifest's launcher on the real Application shows the
 * privacy consent; agreeing stores it and the splash goes on to a home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void consentNotGivenYet() {
        PrivacyPolicy.accepted = false;
    }

    @Test
    public void launcherShowsConsentThenGoesHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CameraApp);
        Intent launch = StartApp.intent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = StartApp.start(launch, 500, 0);
        // The consent is the latest dialog Robolectric has seen, found without looking inside the
        // splash.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent != null && consent.isShowing());

        consent.findViewById(R.id.btn_agree).performClick();
        // Twenty seconds of main-looper time lets any delayed splash step run, so the next
        // activity has been started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(PrivacyPrefs.isAgreed(splash));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next != null);
        String home = next.getComponent().getClassName();
        // Either home screen passes; the message shows which class was started when neither
        // matches.
        assertTrue(home, home.equals(MainActivity.class.getName()) || home.equals(LauncherActivity.class.getName()));
        assertTrue(splash.isFinishing());
    }
}
