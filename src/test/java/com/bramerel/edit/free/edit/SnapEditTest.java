package com.bramerel.edit.free.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.BitmapFactory;

import com.lanlevel.cameraaccts.R;

import app.crop.panel.frame.bitmap.AdCallback;
import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.ui.page.model.PageState;

/**
 * The snap editor opens a photo on its canvas; a rotate applied becomes an edit step undo takes back; saved,
 * the edited photo goes on to the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapEditTest {

    @Test
    public void photoOpensAndRotateIsUndone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen's extras all stand under hidden (here empty) keys, so the photo's path is the one read.
        Intent intent = new Intent(app, SnapEditActivity.class).putExtra("", file.getPath());
        ActivityController<SnapEditActivity> controller = Robolectric.buildActivity(SnapEditActivity.class, intent).setup();
        AdCallback editor = controller.get().adCallback;
        for (int i = 0; i < 100 && editor.forwardBitsO.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = editor.forwardBitsO.getBackgroundBitmap();
        assertNotNull(shown);
        assertEquals(40, shown.getWidth());

        // The rotate panel turns the photo a quarter and applies it: the photo is 20 x 40 now.
        RotatePanelListener rotate = (RotatePanelListener) controller.get().downloader.getItem(new PageState(10011));
        rotate.onRotate90();
        rotate.onStart();
        assertEquals(20, editor.forwardBitsO.getBackgroundBitmap().getWidth());
        assertEquals(40, editor.forwardBitsO.getBackgroundBitmap().getHeight());

        // Undo brings the photo as it was opened back.
        assertTrue(editor.undoButton.isEnabled());
        editor.undoButton.performClick();
        assertEquals(40, editor.forwardBitsO.getBackgroundBitmap().getWidth());
    }

    @Test
    public void savedPhotoOpensTheResultPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "snap.png");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen's extras all stand under hidden (here empty) keys, so the photo's path is the one read.
        Intent intent = new Intent(app, SnapEditActivity.class).putExtra("", file.getPath());
        SnapEditActivity screen = Robolectric.buildActivity(SnapEditActivity.class, intent).setup().get();
        AdCallback editor = screen.adCallback;
        for (int i = 0; i < 100 && editor.forwardBitsO.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RotatePanelListener rotate = (RotatePanelListener) screen.downloader.getItem(new PageState(10011));
        rotate.onRotate90();
        rotate.onStart();
        assertEquals(20, editor.forwardBitsO.getBackgroundBitmap().getWidth());

        // Save writes the photo off the UI thread, then the result page is opened on the saved file.
        screen.findViewById(R.id.anq).performClick();
        Intent result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(result);
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("image_path"));
        assertNotNull(saved);
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void missingPhotoLeavesTheToolsClosedWithTheNotReadyTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo's file is gone by the time the editor opens.
        File file = new File(app.getFilesDir(), "gone.png");
        Intent intent = new Intent(app, SnapEditActivity.class).putExtra("", file.getPath());
        SnapEditActivity screen = Robolectric.buildActivity(SnapEditActivity.class, intent).setup().get();
        AdCallback editor = screen.adCallback;
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(editor.forwardBitsO.getBackgroundBitmap());

        // Picking the crop tool from the strip tells the user the photo isn't ready and opens no tool.
        editor.menu.selectById(10010);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.ajt), ShadowToast.getTextOfLatestToast());
        assertNull(editor.menu.getTopPage());
    }
}
