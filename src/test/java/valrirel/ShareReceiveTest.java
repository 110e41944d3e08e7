/*
 * Feeds ShareReceiverActivity an image ACTION_SEND and checks where it routes it. With storage
 * permission, a file in public storage goes to the editor and a file under the app's own files
 * directory is dropped. Without permission, the permission screen is asked for first. Each case
 * reads the single started activity and whether the receiver is finishing.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareReceiveTest {

    private static Intent send(File file) {
        return new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    /** A picture another app shares into the app opens in the photo editor. */
    @Test
    public void sharedPictureOpensInEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants nothing by default; without this the receiver takes the permission
        // branch tested below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "shared.png");
        file.getParentFile().mkdirs();
        // The file is created empty; only the path handed on is checked.
        new FileOutputStream(file).close();

        ActivityController<ShareReceiverActivity> controller =
                Robolectric.buildActivity(ShareReceiverActivity.class, send(file)).setup();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("valrirel.PhotoEditActivity", started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("image_path"));
        assertEquals("gallery_sdk_share", started.getStringExtra("form_source"));
        assertTrue(controller.get().isFinishing());
    }

    /** A file of the app's own data directory is never opened from outside. */
    @Test
    public void ownDataFileIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "private.png");
        new FileOutputStream(file).close();

        ActivityController<ShareReceiverActivity> controller =
                Robolectric.buildActivity(ShareReceiverActivity.class, send(file)).setup();

        // Nothing started and the receiver finishing: the share is dropped, not forwarded.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }

    /** Without storage permission the permission screen is asked first and the entry waits. */
    @Test
    public void missingPermissionAsksFirst() throws Exception {
        // The file is never created, so the permission request must come before anything looks at
        // the file.
        File file = new File(Environment.getExternalStorageDirectory(), "shared.png");
        ActivityController<ShareReceiverActivity> controller =
                Robolectric.buildActivity(ShareReceiverActivity.class, send(file)).setup();

        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("valrirel.PermissionActivity2", started.intent.getComponent().getClassName());
        // The result must come back under request code 9000, and the receiver is not finishing, so
        // it is still there to get it.
        assertEquals(9000, started.requestCode);
        assertFalse(controller.get().isFinishing());
    }
}
