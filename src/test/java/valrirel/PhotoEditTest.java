package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import com.lanlevel.cameraaccts.R;

import app.crop.panel.frame.bitmap.AdCallback;
import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.ui.page.model.PageState;

/** The photo editor, opened for a result as its callers do, rotates the photo and hands the saved file back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    @Test
    public void rotatedPhotoIsSavedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditActivity.launchForResult(caller, 7, file.getPath(), "test", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);

        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        PhotoEditActivity screen = controller.get();
        AdCallback editor = screen.presenter;
        for (int i = 0; i < 100 && editor.forwardBitsO.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(editor.forwardBitsO.getBackgroundBitmap());
        assertEquals(40, editor.forwardBitsO.getBackgroundBitmap().getWidth());

        // The rotate panel turns the photo a quarter and applies it.
        RotatePanelListener rotate = (RotatePanelListener) screen.editController.getItem(new PageState(10011));
        rotate.onRotate90();
        rotate.onStart();
        assertEquals(20, editor.forwardBitsO.getBackgroundBitmap().getWidth());

        // Save writes the photo off the UI thread; the screen hands its path back and finishes.
        screen.findViewById(R.id.anq).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getData().getPath();
        Bitmap result = BitmapFactory.decodeFile(saved);
        assertNotNull(result);
        assertEquals(20, result.getWidth());
        assertEquals(40, result.getHeight());
    }
}
