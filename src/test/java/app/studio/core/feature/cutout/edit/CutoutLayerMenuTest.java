package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.cutout.photo.editor.edit.panel.defocus.CanvasBlur;
import app.ui.lifecycle.BasePage;
import app.cutout.photo.editor.edit.panel.composite.CompositePanel;
import valrirel.CutoutEditActivity;

/**
 * The cutout editor opened from its deep link: a tap on the cut subject gives the tabs that layer's
 * menu, whose Overlay tab opens the blend-mode panel; a second tap leaves the background's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayerMenuTest {

    private static void tapSubject(CutoutEditActivity activity) {
        float[] point = {15, 15};
        activity.page.selectedSticker.getMatrix().mapPoints(point);
        View canvas = (View) activity.page.stickerEditView.getStickerView();
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> tabTitles(CutoutEditActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.page.menuTabs.getChildCount(); i++) {
            titles.add(((TextView) activity.page.menuTabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aTappedSubjectGetsItsLayerMenuWithTheOverlayTab() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        long end = System.currentTimeMillis() + 20000;
        while (activity.page.selectedSticker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Nothing selected: the background's menu, with neither the overlay nor the eraser.
        assertFalse(tabTitles(activity).contains("Overlay"));

        tapSubject(activity);
        List<String> titles = tabTitles(activity);
        assertTrue(titles.toString(), titles.contains("Eraser"));
        int overlay = titles.indexOf("Overlay");
        activity.page.menuTabs.getChildAt(overlay).performClick();
        CompositePanel panel = (CompositePanel) activity.page.tabs.get(overlay);
        assertEquals(1, activity.page.menuPage.getChildCount());
        assertEquals(panel.rootView, activity.page.menuPage.getChildAt(0));
        // The layer menu's Effect tab blurs the tapped layer, not the background.
        CanvasBlur blur = (CanvasBlur) ((BasePage) activity.page.tabs.get(titles.indexOf("Effect"))).getOperation();
        assertSame(activity.page.stickerEditView.getHandingLayer().getEdgeState(), blur.element());

        // A second tap lets the subject go: the background's menu again.
        tapSubject(activity);
        assertFalse(tabTitles(activity).contains("Overlay"));
    }
}
