/*
 * Runs the storage permission entry end to end in one test. The entry launches the permission
 * screen for a result, the test grants both storage permissions, builds that screen from the
 * captured intent and taps done. It then reuses the same editor to check that a second request
 * starts nothing. The grant has to come before the screen is built and before the final request.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.editor.parcel.PermissionListDialog;
import app.editor.parcel.Sticker;

/**
 * The editors' storage permission entry: without the permission it opens the permission screen,
 * which lists storage and, once granted, answers the caller with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionRequestTest {

    @Test
    public void missingStorageOpensThePermissionScreenWhichAnswersOkOnceGranted() {
        // A bare Activity is enough as the caller, because only its shadow's record of activities
        // started for a result is read.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // True here because no storage permission has been granted to the application yet.
        assertTrue(new Sticker().requestStoragePermission(editor, "gallery", true));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PermissionActivity2.class.getName(), request.intent.getComponent().getClassName());
        // The request code is pinned, so changing the value the entry passes breaks this
        // assertion.
        assertEquals(9000, request.requestCode);

        Application app = RuntimeEnvironment.getApplication();
        // Granting before the screen is built means the dialog starts with storage already
        // granted, which is why done can answer RESULT_OK.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen is built from a copy of the captured intent, so it gets the component and
        // extras the entry set.
        PermissionActivity2 screen = Robolectric.buildActivity(PermissionActivity2.class, new Intent(request.intent)).setup().get();
        // Idling lets posted work run before the dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionListDialog dialog = (PermissionListDialog) screen.getSupportFragmentManager().findFragmentByTag("PermissionListDialog");
        assertNotNull(dialog);
        // Only one row, whose title is checked next as the storage one.
        assertEquals(1, dialog.permissionItems.size());
        TextView row = dialog.requireView().findViewById(com.lanlevel.cameraaccts.R.id.layout_permission_list).findViewById(com.lanlevel.cameraaccts.R.id.tv_title);
        assertEquals(screen.getString(com.lanlevel.cameraaccts.R.string.permission_storage_title), row.getText().toString());

        View done = dialog.requireView().findViewById(com.lanlevel.cameraaccts.R.id.tv_done_btn);
        done.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Granted now, so the entry asks for nothing.
        assertFalse(new Sticker().requestStoragePermission(editor, "gallery", true));
        // getNextStartedActivityForResult consumed the earlier request, so null here means the
        // second call started nothing.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }
}
