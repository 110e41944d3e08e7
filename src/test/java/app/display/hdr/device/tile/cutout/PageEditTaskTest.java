package app.display.hdr.device.tile.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.base.hdr.hdr.hdr.listener.api.PageLocks;
import app.cache.broadcast.base.AppContext;
import app.studio.core.feature.cutout.edit.CutoutEditPage;
import app.template.list.TemplateListFragment;
import app.ui.dialog.UnlockDialog;
import valrirel.StickerEditView3;
import valrirel.TemplateSelectorView;

/**
 * The cutout page's template list with its template task: a template picked in the list is shown on
 * the page, and the list's confirm commits it as the page's template.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEditTaskTest {

    @BeforeClass
    @AfterClass
    public static void dropHostSettings() throws Exception {
        // Host settings other tests wrote stay cached for the process; the asset's are read here.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @After
    public void forgetUnlocks() {
        PageLocks.unlocked.clear();
    }

    private AppCompatActivity activity;
    private CutoutEditPage page;
    private PageEditTask task;
    private View view;
    private TemplateSelectorView selector;

    /** The cutout page with its template list open, the list's templates loaded. */
    private void openTemplateList() throws Exception {
        LocalBackend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        activity = controller.setup().get();
        page = new CutoutEditPage(activity, null, null, false);
        page.stickerEditView = new StickerEditView3(activity, null);
        task = new PageEditTask(page);
        page.setCurrentTask(task);

        TemplateListFragment list = new TemplateListFragment();
        list.setOperation(task);
        view = list.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        selector = list.templateSelector;
        waitFor(() -> selector.templateRecycler.findViewHolderForAdapterPosition(2) != null);
    }

    @Test
    public void aPickedTemplateIsShownAndConfirmCommitsIt() throws Exception {
        openTemplateList();

        // "Spring" (203) is not locked: the page shows it at once.
        selector.templateRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("203", page.getCurrentTemplate().templateId.getId());
        assertTrue(task.hasChanges());
        assertFalse(page.dirty);

        view.findViewById(R.id.anq).performClick();
        assertEquals("203", page.getController().currentPage().getId());
        assertNull(page.currentTask);
    }

    @Test
    public void aLockedTemplateIsShownOnlyOnceTheUserUnlockedIt() throws Exception {
        openTemplateList();

        // "Film" (202) is locked: the page prepares its cutout and asks to unlock it first.
        selector.templateRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getCurrentTemplate());
        assertEquals("202", page.preparedCutout);
        UnlockDialog dialog = (UnlockDialog) activity.getSupportFragmentManager().findFragmentByTag("unLockDialog");
        dialog.getView().findViewById(com.filter.camera.lite.R.id.llUnlock).performClick();

        // The rewarded video grants the unlock: it is recorded and the template shown.
        page.adHelper.callback.onRewardGranted();
        assertFalse(PageLocks.isLocked("202"));
        assertEquals("202", page.getCurrentTemplate().templateId.getId());
        // The switch is confirmed once the template's package is fetched.
        waitFor(() -> page.dirty);
    }
}
