package app.editor.render.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.photo.edit.ui.editor.ui.PagePanel;

/**
 * The camera editor's adjustment tools: the registry fills the tool row, and a chosen tool's
 * slider previews its value and commits it through the callback registered for it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorRegistryTest {

    @Test
    public void brightnessSliderPreviewsThenCommitsThroughItsCallback() {
        ImageAdjustments shown = new ImageAdjustments();
        List<Float> previews = new ArrayList<>();
        int[] commits = new int[1];
        EditorRegistry registry = new EditorRegistry();
        registry.addListener(41001, new AdjustCallback() {
            @Override public void onApply() { }
            @Override public void onPreview() { }
            @Override public void onBean(ImageAdjustments adjustments) { previews.add(adjustments.brightness); }
            @Override public void onBean() { commits[0]++; }
            @Override public void close() { }
            @Override public ImageAdjustments getEditRendererBean() { return shown; }
        });
        PagePanel panel = new PagePanel(registry);
        registry.populate(panel);
        panel.getView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertEquals(8, panel.toolRow.getChildCount());
        assertEquals("Brightness", ((TextView) panel.toolRow.getChildAt(0)).getText().toString());

        panel.onSelected(panel.tools.get(0));
        AdjustPanel page = (AdjustPanel) panel.getListener();
        assertTrue(panel.getListener(panel.tools.get(0)));
        SeekBar.OnSeekBarChangeListener slider = shadowOf(page.seekBar).getOnSeekBarChangeListener();
        slider.onProgressChanged(page.seekBar, 150, true);
        slider.onStopTrackingTouch(page.seekBar);

        assertEquals(1.5f, previews.get(0), 0.001f);
        assertEquals(1, commits[0]);
        assertEquals(1.0f, shown.brightness, 0.001f);

        panel.getListener().close();
        assertNull(panel.getPage());
    }

    @Test
    public void toolWithoutCallbackOpensNoPage() {
        EditorRegistry registry = new EditorRegistry();
        PagePanel panel = new PagePanel(registry);
        registry.populate(panel);
        panel.getView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        panel.onSelected(panel.tools.get(1));

        assertNull(panel.getPage());
    }
}
