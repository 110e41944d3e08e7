package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.display.hdr.device.privacy.PrivacyPrefs;
import app.splash.UserAttributionManager;
import app.splash.UserAttributionManager.AttributionType;

/** Where the splash goes once it is done: by the stored user attribution. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private SplashActivity splash;

    @Before
    public void setUp() {
        // UserAttributionManager keeps the preferences of the first context it saw.
        UserAttributionManager.prefs = null;
        PrivacyPrefs.setAgreed(RuntimeEnvironment.getApplication());
        splash = Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    private String routeWith(AttributionType type) {
        UserAttributionManager.INSTANCE.saveAttributionType(splash, type);
        SplashActivity.handleResult(splash, true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unnaturalUserGoesToLauncher() {
        assertEquals(LauncherActivity.class.getName(), routeWith(AttributionType.UNNATURAL));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchIsMarkedSoLaterLaunchesAskForTheInterstitial() {
        SharedPreferences prefs = splash.getSharedPreferences("new_user", 0);
        assertTrue(prefs.getBoolean("first_in", true));
        routeWith(AttributionType.UNNATURAL);
        assertFalse(prefs.getBoolean("first_in", true));
        routeWith(AttributionType.UNNATURAL);
        assertFalse(prefs.getBoolean("first_in", true));
    }

    @Test
    public void naturalUserGoesToMain() {
        assertEquals(MainActivity.class.getName(), routeWith(AttributionType.NATURAL));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnReturnToForegroundOnlyCloses() {
        splash.startedByEnterForeground = true;
        assertNull(routeWith(AttributionType.UNNATURAL));
        assertTrue(splash.isFinishing());
    }

    @Test(expected = IllegalStateException.class)
    public void unknownAttributionIsAnError() {
        SplashActivity.handleResult(splash, true);
    }
}
