/*
 * Shows FreeAdvertisingDialog on a FragmentActivity and taps its take button twice over two tests:
 * once with no privilege start time saved, and once with one already saved under "privilege_sp".
 * SessionManager reports whether the days were taken and whether the user is privileged. The
 * second test checks that a saved start time is left unchanged.
 */
package app.filter.edit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.config.AdSdkManager;
import app.account.cancel.SessionManager;

/** The unload page's dialog: the free days without ads are taken once. */
@RunWith(RobolectricTestRunner.class)
public class UnloadDialogTest {

    /**
     * Clears AdSdkManager's paused flag after each test so that a pause cannot carry over into
     * later tests in the process.
     */
    @After
    public void resumeAds() {
        AdSdkManager.setPaused(false);
    }

    private FreeAdvertisingDialog show(FragmentActivity host) {
        FreeAdvertisingDialog dialog = new FreeAdvertisingDialog();
        // showIfNotShown adds the dialog through the fragment manager; idling runs the pending
        // transaction so that requireView works.
        dialog.showIfNotShown(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void takingTheFreeDaysStartsThemAndClosesThePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(SessionManager.INSTANCE.isFreeReceived());
        FreeAdvertisingDialog dialog = show(host);
        TextView take = dialog.requireView().findViewById(R.id.tvFreeReceive);
        // Before the days are taken, the button shows the wy string.
        assertEquals(host.getString(R.string.wy), take.getText().toString());

        // The idle after the click lets the taking of the days and the page's closing run before
        // the checks.
        take.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SessionManager.INSTANCE.isFreeReceived());
        assertTrue(SessionManager.INSTANCE.isPrivilegedUser());
        // Taking the days also finishes the host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void daysAlreadyTakenAreNotStartedAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A saved start time of 1000 marks the days as already taken, and the tips text then reads
        // the x2 string.
        CommonSharedPrefs.saveLong("privilege_sp", host, "key_privilege_start_time", 1000L);
        FreeAdvertisingDialog dialog = show(host);
        TextView tips = dialog.requireView().findViewById(R.id.tvTips);
        assertEquals(host.getString(R.string.x2), tips.getText().toString());

        dialog.requireView().findViewById(R.id.tvFreeReceive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A tap then only shows the x4 toast and leaves the saved start time at 1000.
        assertEquals(host.getString(R.string.x4), ShadowToast.getTextOfLatestToast());
        assertEquals(1000L, CommonSharedPrefs.loadLong("privilege_sp", host, "key_privilege_start_time", 0L));
    }
}
