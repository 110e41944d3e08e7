package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.common.base.module.material.model.template.entity.Template;

/**
 * The template list against the backend stand-in: its templates fill the list and a tapped one
 * opens the template detail page; an empty list shows the page's empty state. The template picker's
 * groups become tabs and a tapped template reaches its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        // The host settings read here stay cached for the process; later tests write their own.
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

    private static TemplateListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateListActivity.class)
                .putExtra("extra_title", "Hot templates");
        return Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
    }

    @Test
    public void templatesLoadAndATappedOneOpensItsDetail() throws Exception {
        LocalBackend.start();
        TemplateListActivity activity = open();
        assertEquals("Hot templates", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_template_list);
        // Two templates and the "no more" row below them.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        ExceptionLayout state = activity.findViewById(R.id.page_load_state_view);
        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.template_title);
        assertEquals("Spring frame", title.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("valrirel.TemplateDetailActivity", next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("key_select_position"));
        assertEquals("1", next.getStringExtra("key_template"));
        assertEquals("Spring frame", next.getStringExtra("key_title"));
    }

    @Test
    public void pullDownRefreshReplacesTheList() throws Exception {
        LocalBackend.start();
        TemplateListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_template_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        String templates = LocalBackend.setData("template/list", "{\"list\":[{\"id\":103,\"title\":\"Neon\","
                + "\"cover\":\"/cloud/cover_103.png\",\"vip\":0,\"cateId\":2}],\"hasMore\":false}");
        try {
            TemplateListActivity.onRefresh(activity);
            // The new page takes the old one's place: one template and the "no more" row.
            waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
            TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.template_title);
            assertEquals("Neon", title.getText().toString());
        } finally {
            LocalBackend.setData("template/list", templates);
        }
    }

    @Test
    public void emptyListShowsTheEmptyState() throws Exception {
        LocalBackend.start();
        String templates = LocalBackend.setData("template/list", "{\"list\":[],\"hasMore\":false}");
        try {
            TemplateListActivity activity = open();
            ExceptionLayout state = activity.findViewById(R.id.page_load_state_view);
            waitFor(() -> state.getCurrentState() == ExceptionLayout.LayoutState.EMPTY_NO_TRY);
        } finally {
            LocalBackend.setData("template/list", templates);
        }
    }

    /** The cutout template page's picker with its state view, its groups loaded from the backend. */
    private static TemplateSelectorView loadedPicker() throws Exception {
        LocalBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cutout template page's layout, which holds the picker and its state view.
        activity.setContentView(R.layout.a4a);
        TemplateSelectorView selector = activity.findViewById(R.id.qp);
        selector.setExceptionLayout(activity.findViewById(R.id.ol));

        selector.loadData();
        waitFor(() -> selector.templateRecycler.findViewHolderForAdapterPosition(2) != null);
        return selector;
    }

    /** The template's name in the picker is red while it is the picked one. */
    private static boolean shownPicked(TemplateSelectorView selector, int position) {
        RecyclerView.ViewHolder holder = selector.templateRecycler.findViewHolderForAdapterPosition(position);
        return holder != null && ((TextView) holder.itemView).getCurrentTextColor() == Color.RED;
    }

    @Test
    public void groupsLoadAndATappedTemplateReachesTheListener() throws Exception {
        TemplateSelectorView selector = loadedPicker();
        ExceptionLayout state = selector.exceptionLayout;
        List<Template> picked = new ArrayList<>();
        selector.setOnTemplateHandleListener(picked::add);
        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        assertEquals(2, selector.groupBar.getChildCount());
        assertEquals("Frames", ((TextView) selector.groupBar.getChildAt(1)).getText().toString());

        selector.templateRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, picked.size());
        assertEquals("203", picked.get(0).getId());
    }

    @Test
    public void withNoCurrentTemplateThePickerShowsNoneAndKeepsWorking() throws Exception {
        TemplateSelectorView selector = loadedPicker();
        selector.setCurrentTemplate(selector.templates.get(2));
        waitFor(() -> shownPicked(selector, 2));

        // The editor's template is gone (as when none was applied yet): nothing is shown picked, and
        // the picker's scroll 200 ms later goes through.
        selector.setCurrentTemplate(null);
        waitFor(() -> !shownPicked(selector, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ExceptionLayout.LayoutState.DATA, selector.exceptionLayout.getCurrentState());
        assertEquals(View.VISIBLE, selector.getVisibility());
    }
}
