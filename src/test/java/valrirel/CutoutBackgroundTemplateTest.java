package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.common.base.module.material.model.template.entity.Template;
import app.main.editor.page.menu.pager.adapter.StringDecoder;
import app.main.editor.page.menu.pager.adapter.fragment.BackgroundFragment;
import app.main.editor.page.menu.pager.adapter.fragment.StickerFragment;
import app.template.list.TemplateListFragment;

/** The cutout editor's Background page (entry 22006) and Templates tab (entry 22019), from the deep link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundTemplateTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        app.cutout.core.feature.template.menu.AdError2.clearState();
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The deep link's editor with a subject photo picked and cut. */
    static CutoutEditActivity openEditor() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        LocalBackend.start();
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(photo).drawBitmap(subject, 25, 25, null);
        File file = new File(application.getCacheDir(), "subject.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/cut_edit?cut_mode=group_photo"))
                .setClass(application, CutoutEditActivity.class);
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, link).setup().visible().get();
        assertEquals(1015, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(1015, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.page.selectedSticker != null);
        // The editor's first-template preload is done (it fetches the packages the pages list).
        waitFor(() -> app.cutout.core.feature.template.menu.AdError2.getState() != 1);
        return activity;
    }

    /** Opens the menu tab of the entry id; returns its page. */
    static app.ui.lifecycle.BasePage openTab(CutoutEditActivity activity, int id) {
        for (int i = 0; i < activity.page.tabs.size(); i++) {
            app.ui.lifecycle.BasePage page = (app.ui.lifecycle.BasePage) activity.page.tabs.get(i);
            if (page.getState().id == id) {
                activity.page.menuTabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(page.contentView.isShown());
                return page;
            }
        }
        throw new AssertionError("no tab " + id);
    }

    /** How many of the page's backgrounds show. */
    static int shown(BackgroundFragment page) {
        int shown = 0;
        for (int i = 0; page.list != null && i < page.list.getChildCount(); i++) {
            shown += page.list.getChildAt(i).getTag() != null ? 1 : 0;
        }
        return shown;
    }

    static int backgroundPixel(CutoutEditActivity activity) {
        Bitmap background = activity.page.stickerEditView.getBackgroundBitmap();
        return background == null ? 0 : background.getPixel(2, 2);
    }

    @Test
    public void backgroundPageShowsBackgroundsAndPhotosAndItsXTickAndBackCloseIt() throws Exception {
        // The device holds one picture.
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        media.mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(media, "pink.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("start.media", media.getPath());
        tools.StartMedia.install();
        System.clearProperty("start.media");
        CutoutEditActivity activity = openEditor();
        StringDecoder page = (StringDecoder) openTab(activity, 22006);
        waitFor(() -> page.pagerAdapter != null);
        // Opening loads no picked template (none was picked): no failure is told.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The Photos page lists the device's pictures; a picked one shows behind the cut.
        page.tabLayout.getChildAt(1).performClick();
        StickerFragment photos = (StickerFragment) page.pagerAdapter.getItem(1);
        waitFor(() -> photos.cutoutView != null && photos.cutoutView.items.size() == 1);
        photos.cutoutView.onItemClick(0);
        waitFor(() -> backgroundPixel(activity) == Color.MAGENTA);

        // So does a tapped background of the template server; the tick keeps it and closes the page.
        BackgroundFragment backgrounds = (BackgroundFragment) page.pagerAdapter.getItem(0);
        waitFor(() -> shown(backgrounds) == 2);
        backgrounds.list.getChildAt(1).performClick();
        waitFor(() -> backgroundPixel(activity) != Color.MAGENTA);
        int kept = backgroundPixel(activity);
        page.rootView.findViewById(R.id.anq).performClick();
        assertFalse(page.contentView.isShown());
        assertTrue(activity.page.menuTabs.isShown());

        // X closes it and undoes the background it previewed.
        Object firstPager = page.pagerAdapter;
        openTab(activity, 22006);
        waitFor(() -> page.pagerAdapter != firstPager);
        BackgroundFragment again = (BackgroundFragment) page.pagerAdapter.getItem(0);
        waitFor(() -> shown(again) == 2);
        again.list.getChildAt(0).performClick();
        waitFor(() -> backgroundPixel(activity) != kept && backgroundPixel(activity) != 0);
        int previewed = backgroundPixel(activity);
        page.rootView.findViewById(R.id.jf).performClick();
        assertFalse(page.contentView.isShown());
        assertNotEquals(previewed, backgroundPixel(activity));

        // Back closes it, and the editor stays.
        openTab(activity, 22006);
        activity.onBackPressed();
        assertFalse(page.contentView.isShown());
        assertFalse(activity.isFinishing());
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(activity.page.selectedSticker));
    }

    @Test
    public void chosenTemplateShowsAndTheTickKeepsIt() throws Exception {
        CutoutEditActivity activity = openEditor();
        TemplateListFragment list = (TemplateListFragment) openTab(activity, 22019);
        waitFor(() -> list.templateSelector.templates != null && list.templateSelector.templates.size() > 0);
        Template template = list.templateSelector.templates.get(0);

        int before = backgroundPixel(activity);
        list.onTemplateSelected(template);
        waitFor(() -> backgroundPixel(activity) != before);
        assertTrue(activity.page.getCurrentTemplate().layers.stream().anyMatch(l -> l.layer == activity.page.selectedSticker));

        list.contentView.findViewById(R.id.anq).performClick();
        assertEquals(template, activity.page.templateController.currentPage());
        assertFalse(list.contentView.isShown());
    }
}
