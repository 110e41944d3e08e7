/*
 * Opens MainActivity as the home screen. One test checks that the pager starts on page 0 with a
 * banner, that the mine tab moves it to page 1, and that the privacy row there starts WebActivity
 * with the privacy URL string. The other checks that a first back press leaves the activity open
 * and a second finishes it.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen a natural user reaches after consent: the main page with its banner, the mine
 * tab with its rows (a row opens its page), and back twice to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void mineTabShowsItsRowsAndARowOpensItsPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = home.findViewById(R.id.main_view_pager2);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(home.findViewById(R.id.banner));

        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        home.findViewById(R.id.preference_privacy_policy).performClick();
        // Read from the application's shadow, which records starts from any context in the app,
        // not only from this activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home.getString(R.string.nc_camera_privacy_url), next.getStringExtra("url"));
    }

    @Test
    public void backTwiceLeavesOnceBackOnlyWarns() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two presses run back to back with no looper time passing between them.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
