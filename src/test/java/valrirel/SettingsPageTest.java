/*
 * Builds the settings screen with Robolectric, acts on its views and checks the outcome in
 * AppPrefs, in the next started intent or on disk. The switch test opens a second page, whose
 * switch states can only come from the stored preferences, since it shares no views with the
 * first.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.common.core.base.dialog.ClearCacheDialog;
import app.common.core.base.helper.AppPrefs;

/** The settings page: its switches are kept, it opens privacy settings, and it clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesAreKeptForTheNextVisit() {
        SettingsActivity page = open();
        // One click each must leave push and personal off and camera on, so the test depends on
        // their starting values being the opposite.
        page.pushSwitch.performClick();
        page.personalSwitch.performClick();
        page.cameraSwitch.performClick();
        assertFalse(AppPrefs.getInstance().isPushEnabled());
        assertFalse(AppPrefs.getInstance().isPersonalEnabled());
        assertTrue(AppPrefs.getInstance().isCameraSettingEnabled());

        SettingsActivity again = open();
        assertFalse(again.pushSwitch.switchButton.isChecked());
        assertFalse(again.personalSwitch.switchButton.isChecked());
        assertTrue(again.cameraSwitch.switchButton.isChecked());
    }

    @Test
    public void privacyRowOpensPrivacySettings() throws Exception {
        // A real wall-clock pause; it does not move Robolectric's looper clock.
        Thread.sleep(600);
        SettingsActivity page = open();
        page.privacySettingsItem.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SettingsActivity page = open();
        File junk = new File(page.getCacheDir(), "junk.bin");
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);

        page.findViewById(R.id.a7b).performClick();
        // Runs the pending fragment commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ClearCacheDialog dialog = (ClearCacheDialog) page.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment");
        dialog.requireView().findViewById(R.id.settings_clear_cache_confirm).performClick();
        // Waits at most 50 × 20 ms = 1 s of real time for the file to vanish, in case the deletion
        // runs off the main thread, then idles the looper for any work posted back.
        for (int i = 0; i < 50 && junk.exists(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(junk.exists());
    }
}
