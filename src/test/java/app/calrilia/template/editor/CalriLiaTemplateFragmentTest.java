package app.calrilia.template.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.order.ListenerRegistry;
import app.display.hdr.device.widget.tip.popup.DialogBuilder;
import app.edit.layer.FilterItem;
import app.lib.base.ui.widget.model.ItemState;
import app.picture.edit.save.EditSaveLogHelper;
import app.filter.category.callback.EditSessionCallback;
import app.studio.template.editor.history.common.EditHistory;
import app.ui.lifecycle.PageContract;

/**
 * The template editor page takes a picked photo and saves it, handing the saved file to its listener;
 * with a paid filter picked, save asks to unlock instead; its menu opens a tool that back closes first;
 * its reward tip shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class CalriLiaTemplateFragmentTest {

    private final String[] saved = new String[1];
    private FragmentActivity activity;
    private CalriLiaTemplateFragment page;

    @After
    public void tearDown() {
        ListenerRegistry.registry.clear();
        EditSaveLogHelper.INSTANCE.clearAll();
        if (page != null) {
            page.onDestroy();
        }
    }

    private CalriLiaTemplateFragment open(File photo) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditHistory history = new EditHistory();
        page = new CalriLiaTemplateFragment(activity, (path, id) -> saved[0] = path);
        page.setOperation(new EditSessionCallback() {
            @Override public void onEdit(String key, String value) { }
            @Override public void onReset() { }
            @Override public Context getContext() { return activity; }
            @Override public void showDialog(PageContract menu) { }
            @Override public EditHistory getState() { return history; }
            @Override public boolean usesDefaultMargin() { return true; }
        });
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
        page.setImagePath(photo.getPath());
        for (int i = 0; i < 100 && page.stickerView.getBackgroundBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoIsSavedAndHandedToTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        open(photo("template.png"));
        assertNotNull(page.stickerView.getBackgroundBitmap());
        assertEquals(40, page.stickerView.getBackgroundBitmap().getWidth());

        page.contentView.findViewById(R.id.anq).performClick();
        for (int i = 0; i < 200 && saved[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(saved[0]);
        Bitmap result = BitmapFactory.decodeFile(saved[0]);
        assertNotNull(result);
        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
    }

    @Test
    public void saveTappedTwiceWhileSavingSavesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        open(photo("twice.png"));
        java.util.List<String> saves = new java.util.ArrayList<>();
        page.listener = (path, id) -> saves.add(path);

        View save = page.contentView.findViewById(R.id.anq);
        save.performClick();
        save.performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, saves.size());
    }

    @Test
    public void paidFilterAsksToUnlockInsteadOfSaving() throws Exception {
        open(photo("paid.png"));
        FilterItem filter = new FilterItem();
        filter.id = 7;
        ItemState state = new ItemState();
        state.selected = true;
        ListenerRegistry.registry.put(7, state);
        CalriLiaTemplateFragment.applyRendererStatic(page, filter, false);

        page.contentView.findViewById(R.id.anq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("unLockDialog"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(saved[0]);
    }

    @Test
    public void menuOpensTheCropToolAndBackClosesItFirst() throws Exception {
        open(photo("crop.png"));
        LinearLayout strip = page.itemMenu.strip;
        View crop = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (page.itemMenu.items.get(i).getInfo().id == 10010) {
                crop = strip.getChildAt(i);
            }
        }
        crop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10010, page.itemMenu.getCurrent().getInfo().id);
        assertEquals(View.INVISIBLE, page.resultPanel.getVisibility());

        assertFalse(page.onBackPressed());
        assertNull(page.itemMenu.getCurrent());
        assertEquals(View.VISIBLE, page.resultPanel.getVisibility());
        assertTrue(page.onBackPressed());
    }

    @Test
    public void rewardTipShowsOnceUnderItsAnchor() throws Exception {
        open(photo("tip.png"));
        View anchor = page.contentView.findViewById(R.id.m6);
        anchor.performClick();
        DialogBuilder.Tip tip = page.dialog;
        assertTrue(tip.isShowing());
        anchor.performClick();
        assertTrue(tip == page.dialog);
    }
}
