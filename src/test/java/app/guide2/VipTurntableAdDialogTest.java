/*
 * Shows the VIP exit dialog twice in a fragment activity. "Think again" removes the dialog and
 * keeps the activity, while "yes" on a second dialog with lottery set finishes the activity.
 */
package app.guide2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.filter.camera.lite.R;

/** The VIP exit dialog: "think again" only closes it, "yes" leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class VipTurntableAdDialogTest {
    @Test
    public void thinkAgainKeepsTheScreenAndYesLeavesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipTurntableAdDialog dialog = VipTurntableAdDialog.companion.create();
        dialog.show(activity.getSupportFragmentManager(), "exit");
        // Idling commits the show transaction, so getView is non-null.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tvThinkAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment under the tag means the dialog was dismissed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
        assertFalse(activity.isFinishing());

        VipTurntableAdDialog again = VipTurntableAdDialog.companion.create();
        again.setLottery(true);
        again.show(activity.getSupportFragmentManager(), "exit");
        shadowOf(Looper.getMainLooper()).idle();
        again.getView().findViewById(R.id.tvYes).performClick();
        // Checked straight after the click with no idling, so finishing happens during the click.
        assertTrue(activity.isFinishing());
    }
}
