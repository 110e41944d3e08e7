package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.filter.edit.dialog.FreeAdvertisingDialog;

/**
 * The unload page (home shortcut "shortUninstall"): without materials it offers a retry; "clean cache"
 * hands the cleanup shortcut to the launcher entry; "uninstall anyway" asks with the unload dialog.
 * Waits in pending: UnloadPageActivity builds once MediaSelectActivity and BannerAdController do.
 */
@RunWith(RobolectricTestRunner.class)
public class UnloadPageTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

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

    @Test
    public void aRetryThatBringsNoMaterialsGivesBackATappableRetryWithoutACrash() throws Exception {
        // A view touched off the main thread would end the app: such a crash is kept here.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> crashes.add(throwable));
        try {
            UnloadPageActivity page = Robolectric.buildActivity(UnloadPageActivity.class).setup().get();
            View retry = page.findViewById(R.id.tvRetry);
            // Each tap reloads: the retry waits for the load, then comes back as no materials came.
            for (int tap = 0; tap < 2; tap++) {
                retry.performClick();
                assertFalse(retry.isEnabled());
                waitFor(retry::isEnabled);
            }
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
