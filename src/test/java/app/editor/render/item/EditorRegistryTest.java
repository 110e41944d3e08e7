/*
 * Builds an EditorRegistry and a StripPanel that shows its tools, and fills the panel's list
 * through populate. The first test registers an AdjustCallback under 41001, opens the first tool's
 * AdjustPanel on top of the strip and drives its SeekBar listener directly. The second test opens
 * the second tool, which has no callback. layout gives the list a fixed size so that its rows
 * exist as child views.
 */
package app.editor.render.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.calrilia.template.editor.StripPanel;
import app.photo.edit.ui.history.panel.EditPage;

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
        // 41001 is the key for the first tool, Brightness. The callback records each previewed
        // brightness and counts commits, and getEditRendererBean returns the shown adjustments.
        registry.addListener(41001, new AdjustCallback() {
            @Override public void onApply() { }
            @Override public void onPreview() { }
            @Override public void onBean(ImageAdjustments adjustments) { previews.add(adjustments.brightness); }
            @Override public void onBean() { commits[0]++; }
            @Override public void close() { }
            @Override public ImageAdjustments getEditRendererBean() { return shown; }
        });
        StripPanel panel = new StripPanel(registry);
        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        registry.populate(panel);
        // Child rows are counted only after this measure and layout pass.
        layout(panel.stripList);

        assertEquals(8, panel.stripList.getChildCount());
        assertEquals("Brightness", ((TextView) panel.stripList.getChildAt(0).findViewById(R.id.b19)).getText().toString());

        EditPage tool = (EditPage) panel.getAdapter().getItems().get(0);
        AdjustPanel page = registry.createPage(tool.getState());
        // The page gets its panel before showTopItem, which hides the strip while the page is on
        // top.
        page.panel = panel;
        panel.showTopItem(page);
        assertEquals(View.GONE, panel.stripList.getVisibility());
        SeekBar.OnSeekBarChangeListener slider = shadowOf(page.seekBar).getOnSeekBarChangeListener();
        // Calls the listener directly with progress 150 as a user change, then ends the touch.
        slider.onProgressChanged(page.seekBar, 150, true);
        slider.onStopTrackingTouch(page.seekBar);

        // Progress 150 was previewed as brightness 1.5, and the end of the touch committed exactly
        // once.
        assertEquals(1.5f, previews.get(0), 0.001f);
        assertEquals(1, commits[0]);
        // The shown adjustments still hold brightness 1.0, so neither the preview nor the commit
        // wrote into the object that getEditRendererBean returned.
        assertEquals(1.0f, shown.brightness, 0.001f);

        // Closing the page clears the top page and shows the strip again.
        page.close();
        assertNull(panel.getTopPage());
        assertEquals(View.VISIBLE, panel.stripList.getVisibility());
    }

    @Test
    public void toolWithoutCallbackGetsNoCallback() {
        EditorRegistry registry = new EditorRegistry();
        StripPanel panel = new StripPanel(registry);
        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        registry.populate(panel);

        // This fresh registry has no callback for the second tool, so the opened page's operation
        // stays null.
        AdjustPanel page = registry.createPage(panel.getAdapter().getItems().get(1).getState());
        panel.showTopItem(page);

        assertNull(page.getOperation());
    }

    /**
     * Fixes the width at 1080 and caps the height at 1920, then lays the view out at its measured
     * height.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
