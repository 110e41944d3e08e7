package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.common.base.module.material.model.template.entity.Template;

/**
 * The template picker against the backend stand-in: the groups become tabs, their templates the
 * list, and a tapped template reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateSelectorViewTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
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
    public void groupsLoadAndATappedTemplateReachesTheListener() throws Exception {
        LocalBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cutout template page's layout, which holds the picker and its state view.
        activity.setContentView(R.layout.a4a);
        TemplateSelectorView selector = activity.findViewById(R.id.qp);
        ExceptionLayout state = activity.findViewById(R.id.ol);
        List<Template> picked = new ArrayList<>();
        selector.setExceptionLayout(state);
        selector.setOnTemplateHandleListener(picked::add);

        selector.loadData();
        waitFor(() -> selector.templateRecycler.findViewHolderForAdapterPosition(2) != null);
        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        assertEquals(2, selector.groupBar.getChildCount());
        assertEquals("Frames", ((TextView) selector.groupBar.getChildAt(1)).getText().toString());

        selector.templateRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, picked.size());
        assertEquals("203", picked.get(0).getId());
    }
}
