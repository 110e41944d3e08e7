package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.filter.camera.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.filter.edit.dialog.FreeAdvertisingDialog;

/**
 * The unload page (home shortcut "shortUninstall"): without materials it offers a retry; "clean cache"
 * hands the cleanup shortcut to the launcher entry; "uninstall anyway" asks with the unload dialog.
 * Waits in pending: UnloadPageActivity builds once MediaSelectActivity and BannerAdController do.
 */
@RunWith(RobolectricTestRunner.class)
public class UnloadPageTest {

    @Test
    public void withoutMaterialsTheRetryShowsAndUninstallAsksFirst() {
        UnloadPageActivity page = Robolectric.buildActivity(UnloadPageActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvRetry).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoNetwork).getVisibility());

        page.findViewById(R.id.tvContinueUnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getSupportFragmentManager().findFragmentByTag("FreeAdvertisingDialog")
                instanceof FreeAdvertisingDialog);
    }

    @Test
    public void cleanCacheHandsTheCleanupShortcutToTheLauncherEntry() {
        UnloadPageActivity page = Robolectric.buildActivity(UnloadPageActivity.class).setup().get();
        page.findViewById(R.id.tvCleanCache).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shortCleanup", next.getStringExtra("shortcutTag"));
        assertTrue(page.isFinishing());
    }
}
