package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the launcher with the clear flag starts it in a fresh task. */
@RunWith(RobolectricTestRunner.class)
public class DimenUtilsTest {

    @Test
    public void clearingStartUsesANewClearedTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DimenUtils.INSTANCE.startLauncher(activity, true, "home");

        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, shadowOf(activity).getNextStartedActivity().getFlags() & flags);
    }
}
