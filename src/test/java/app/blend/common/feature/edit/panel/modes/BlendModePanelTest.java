package app.blend.common.feature.edit.panel.modes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.blend.modes.BlendModeSettings;
import app.ui.contract.Renderer;

/**
 * The blend-mode panel: picking a mode and dragging the strength hand the layer's blend settings
 * to the renderer behind the page, and releasing the bar tells it the layer changed.
 */
@RunWith(RobolectricTestRunner.class)
public class BlendModePanelTest {

    /** The renderer behind the panel: what it is handed, in order. */
    static final class Layer implements Renderer<BlendModeSettings> {
        final List<String> calls = new ArrayList<>();

        @Override public void load() { calls.add("load"); }
        @Override public BlendModeSettings currentLoader() { return null; }
        @Override public void bind(BlendModeSettings s) {
            calls.add("bind " + s.getBlendMode() + " " + s.opacity);
        }
        @Override public void commit() { calls.add("commit"); }
        @Override public void close() { calls.add("close"); }
        @Override public void notifyChange() { calls.add("change"); }
    }

    @Test
    public void modeAndStrengthReachTheRenderer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker panel = new EventTracker(true);
        Layer layer = new Layer();
        panel.setOperation(layer);
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));

        assertEquals(19, panel.selectView.items.size());
        // Position 5 of the photo list is Multiply.
        panel.selectView.listener.onItemSelected(5);
        panel.seekBar.seekBarListener.onProgressChanged(37.9f);
        panel.seekBar.seekBarListener.onStopTrackingTouch();

        assertEquals(List.of("load", "bind Multiply 100", "bind Multiply 37", "change"), layer.calls);
    }
}
