/*
 * Opens the permission screen with a type, a source and a parent-finish flag, and checks that it
 * lists exactly one row. It then taps exit and checks that the screen finishes with the denied
 * result code.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanlevel.cameraaccts.R;

/** The permission screen lists what it needs; leaving it without granting reports a denial to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionListTest {

    @Test
    public void exitWithoutGrantReportsDenial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity2.class)
                .putExtra("type", 3).putExtra("form_source", "home").putExtra("auto_finsh_parent", true);
        PermissionActivity2 page = Robolectric.buildActivity(PermissionActivity2.class, intent).setup().get();
        // Runs work the screen posted while starting, before the list's rows are counted.
        shadowOf(page.getMainLooper()).idle();
        View list = page.findViewById(R.id.layout_permission_list);
        // With these extras the list holds exactly one row.
        assertEquals(1, ((android.view.ViewGroup) list).getChildCount());

        page.findViewById(R.id.tv_exit_btn).performClick();

        assertTrue(page.isFinishing());
        // The result code is what the caller receives in onActivityResult.
        assertEquals(PermissionActivity2.RESULT_CODE_PERMISSION_DENIED, shadowOf(page).getResultCode());
    }
}
