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
import app.cache.broadcast.base.AppContext;
import app.studio.core.feature.cutout.edit.CutoutEditPage;
import app.template.list.TemplateListFragment;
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

    @Test
    public void aPickedTemplateIsShownAndConfirmCommitsIt() throws Exception {
        LocalBackend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        CutoutEditPage page = new CutoutEditPage(activity, null, null, false);
        page.stickerEditView = new StickerEditView3(activity, null);
        PageEditTask task = new PageEditTask(page);
        page.setCurrentTask(task);

        TemplateListFragment list = new TemplateListFragment();
        list.setOperation(task);
        View view = list.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        TemplateSelectorView selector = list.templateSelector;
        waitFor(() -> selector.templateRecycler.findViewHolderForAdapterPosition(2) != null);

        // "Spring" (203) is not locked: the page shows it at once.
        selector.templateRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("203", page.getCurrentTemplate().templateId.getId());
        assertTrue(task.hasChanges());
        assertFalse(page.dirty);

        view.findViewById(R.id.anq).performClick();
        assertEquals("203", page.getController().currentPage().getId());
        assertNull(page.currentTask);
    }
}
