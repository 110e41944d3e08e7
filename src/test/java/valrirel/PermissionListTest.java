package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.order.ScanThrottle;
import com.lanlevel.cameraaccts.R;

/**
 * The permission screen lists what it needs; leaving it without granting reports a denial to the caller, and
 * starting with everything allowed reports the grant.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionListTest {

    /** Opens the screen for the type of permission, as a caller that closes with it (auto_finsh_parent) does. */
    private static PermissionActivity2 open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity2.class)
                .putExtra("type", type).putExtra("form_source", "home").putExtra("auto_finsh_parent", true);
        PermissionActivity2 page = Robolectric.buildActivity(PermissionActivity2.class, intent).setup().get();
        shadowOf(page.getMainLooper()).idle();
        return page;
    }

    @Test
    public void exitWithoutGrantReportsDenial() {
        PermissionActivity2 page = open(3);
        View list = page.findViewById(R.id.layout_permission_list);
        assertEquals(1, ((android.view.ViewGroup) list).getChildCount());

        page.findViewById(R.id.tv_exit_btn).performClick();

        assertTrue(page.isFinishing());
        assertEquals(PermissionActivity2.RESULT_CODE_PERMISSION_DENIED, shadowOf(page).getResultCode());
    }

    @Test
    public void startingWithTheCalendarAllowedReportsTheGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        PermissionActivity2 page = open(4);
        // The list drops a tap within half a second of another screen's.
        ScanThrottle.lastTimedAllowTime = 0;

        page.findViewById(R.id.tv_done_btn).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
