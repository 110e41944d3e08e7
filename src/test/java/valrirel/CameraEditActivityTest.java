/*
 * Opens CameraEditActivity with the extras its caller sends, then checks adjusting, undo/redo,
 * saving and the storage re-request. photo writes a test file into the cache dir: either a 60x40
 * grey JPEG or three bytes that are no image. open marks storage as mounted, starts the activity
 * and pumps the main looper until the sticker view has its background bitmap or 250 rounds pass.
 * Loading and saving do not finish within setup, so each test waits on the looper this way.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.photo.edit.ui.editor.ui.AdConfig2;

/**
 * The camera edit screen as its caller opens it for a result: a photo is adjusted, the step is
 * undone and redone, and saving hands the edited files back. A photo that can't be read leaves
 * nothing to save. Back from the settings page, the editor asks again for storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEditActivityTest {

    /**
     * Returns the absolute path; the unreadable variant keeps a .jpg name, so only its content
     * fails to decode.
     */
    private String photo(String name, boolean readable) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (readable) {
                Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(120, 120, 120));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } else {
                out.write(new byte[]{1, 2, 3});
            }
        }
        return file.getAbsolutePath();
    }

    private ActivityController<CameraEditActivity> open(String path) throws InterruptedException {
        // Saving needs writable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", "camera");
        intent.putExtra("extra_type", 1);
        ActivityController<CameraEditActivity> controller = Robolectric.buildActivity(CameraEditActivity.class, intent).setup();
        // Up to 250 rounds of 20 ms, about five seconds. For an unreadable photo the loop runs out
        // and returns with no bitmap.
        for (int i = 0; i < 250 && controller.get().adConfig.stickerView.getBackgroundBitmap() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return controller;
    }

    @Test
    public void adjustUndoRedoAndSaveReturnTheEditedPhoto() throws Exception {
        CameraEditActivity activity = open(photo("camera_edit.jpg", true)).get();
        AdConfig2 presenter = activity.adConfig;
        assertNotNull(presenter.stickerView.getBackgroundBitmap());

        RecyclerView tools = presenter.pagePanel.stripList;
        // The strip list has no child views to click until it is measured and laid out, here 1080
        // wide.
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tools.layout(0, 0, 1080, tools.getMeasuredHeight());
        // The first tool puts the adjust panel on top of the page stack, read back by getTopPage.
        tools.getChildAt(0).performClick();
        AdjustPanel slider = (AdjustPanel) presenter.pagePanel.getTopPage();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider.seekBar).getOnSeekBarChangeListener();
        // The listener is called directly with a user-made change. The assertion expects progress
        // 140 to give brightness 1.4 once tracking stops.
        listener.onProgressChanged(slider.seekBar, 140, true);
        listener.onStopTrackingTouch(slider.seekBar);
        assertEquals(1.4f, presenter.stickerView.getEditRendererBean().brightness, 0.001f);

        // The b5e view undoes the step back to 1.0, and the ajh view then redoes it to 1.4.
        activity.findViewById(R.id.b5e).performClick();
        assertEquals(1.0f, presenter.stickerView.getEditRendererBean().brightness, 0.001f);
        activity.findViewById(R.id.ajh).performClick();
        assertEquals(1.4f, presenter.stickerView.getEditRendererBean().brightness, 0.001f);

        // The save goes through the app's static two-second throttle, which other tests' saves set.
        app.camera.order.ScanThrottle.lastAllowTime = 0;
        // The loop gives the save up to 50 rounds of 20 ms to finish the activity.
        activity.findViewById(R.id.anq).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Both returned paths must point at files with content.
        assertTrue(new File(result.getStringExtra("image_path")).length() > 0);
        assertTrue(new File(result.getStringExtra("no_maker_image_path")).length() > 0);
    }

    @Test
    public void backFromTheSettingsPageAsksAgainForStorage() throws Exception {
        CameraEditActivity activity = open(photo("camera_edit_settings.jpg", true)).get();
        // Draining the started-activity queue drops the request made at opening, so the next one
        // read comes from the result below.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the storage request of the opening
        }

        // Request code 1100 with RESULT_CANCELED is the return from the settings page, which the
        // editor answers by starting PermissionActivity2 again.
        activity.onActivityResult(1100, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PermissionActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadablePhotoGivesNothingToSave() throws Exception {
        CameraEditActivity activity = open(photo("camera_edit_broken.jpg", false)).get();

        // With no decoded bitmap, the save click neither finishes the activity nor sets a result.
        assertNull(activity.adConfig.stickerView.getBackgroundBitmap());
        activity.findViewById(R.id.anq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
