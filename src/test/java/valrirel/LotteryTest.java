package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.filter.camera.lite.R;

/** The lottery page: a tap asks for the reward ad that leads to the reward page; without an ad it stays open. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Test
    public void aTapWithoutARewardAdTellsTheUserAndKeepsTheLotteryOpen() throws Exception {
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class,
                new Intent().putExtra("isfromhome", true)).setup().get();
        page.findViewById(R.id.ivBg).performClick();
        CircleProgressBar progress = page.findViewById(R.id.circle_progress_bar);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // No ad network answers here: the wait ends, the user is told and the page stays for another tap.
        assertFalse(progress.isShowing());
        assertEquals(page.getString(com.lanlevel.cameraaccts.R.string.as2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
