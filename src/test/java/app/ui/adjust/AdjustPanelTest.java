package app.ui.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.editor.core.feature.adjust.base.EventTracker;
import app.editor.core.feature.adjust.common.AppConfig;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.item.ItemView;
import app.ui.page.model.PageState;

/** The adjust panel: its entries, a picked entry's slider, and the slider writing the adjustment. */
@RunWith(RobolectricTestRunner.class)
public class AdjustPanelTest {
    @Test
    public void pickedEntrySliderChangesItsAdjustmentAndConfirmKeepsIt() {
        ImageAdjustments adjustments = new ImageAdjustments();
        Editor editor = new Editor(adjustments);
        AdjustPanel panel = new AdjustPanel(new Entries());
        panel.setOperation(editor);
        PageState page = new PageState(71002);
        page.pages = Arrays.asList(new PageState(72001), new PageState(72002));
        panel.setPage(page);

        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(2, panel.adapter.getItemCount());

        panel.adapter.selectedPosition = 1;
        panel.adapter.onItemClick.onItemClick(panel.adapter.getItems().get(1));
        assertEquals(Arrays.asList("select 72002"), editor.calls.subList(editor.calls.size() - 1, editor.calls.size()));

        panel.seekBarController.getOnChange().invoke(1, 1.5f, 75f);
        assertEquals(1.5f, adjustments.contrast, 0.001f);
        assertEquals(1.0f, adjustments.brightness, 0.001f);
        assertEquals(View.VISIBLE, panel.panel.getVisibility());
        assertTrue(editor.calls.contains("slider start"));
        assertTrue(editor.calls.contains("changed"));

        panel.rootView.findViewById(R.id.jf).performClick();
        assertEquals("close", editor.calls.get(editor.calls.size() - 1));
        assertEquals(View.GONE, panel.panel.getVisibility());
    }

    static class Entries implements AppConfig {
        @Override
        public PageContract pageFor(PageState state) {
            return new ItemView(state);
        }

        @Override
        public ImageAdjustments getAdjustments(PageState state) {
            return null;
        }
    }

    static class Editor implements EventTracker {
        final ImageAdjustments adjustments;
        final List<String> calls = new ArrayList<>();

        Editor(ImageAdjustments adjustments) {
            this.adjustments = adjustments;
        }

        @Override
        public void onItemSelected(PageState item) {
            calls.add("select " + item.id);
        }

        @Override
        public void close() {
            calls.add("close");
        }

        @Override
        public ImageAdjustments getEditRendererBean() {
            return adjustments;
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onSliderStart() {
            calls.add("slider start");
        }

        @Override
        public void refresh() {
        }

        @Override
        public void onAdjustChanged(ImageAdjustments changed) {
            calls.add("changed");
        }
    }
}
