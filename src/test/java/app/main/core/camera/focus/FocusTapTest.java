package app.main.core.camera.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.camera.effects.BlurParams;
import app.sizing.AspectRatio;
import ripple.animation.RippleHost;

/** Tap to focus: taps count once the ratio is set, inside the host, and a new tap stops the last. */
@RunWith(RobolectricTestRunner.class)
public class FocusTapTest {

    @Test
    public void tapInsideFocusesThereAndANewTapStopsTheRunningOne() {
        List<String> calls = new ArrayList<>();
        RippleHost host = new RippleHost() {
            public void setAspectRatio(AspectRatio ratio) { }
            public boolean isInside(float x, float y) { return x < 500; }
            public void start() { calls.add("start"); }
            public void cancel() { calls.add("cancel"); }
            public void finish() { calls.add("finish"); }
        };
        AppContext.Listener listener = new AppContext.Listener() {
            public void onStart() { calls.add("onStart"); }
            public void onCancel() { calls.add("onCancel"); }
            public void onStop() { calls.add("onStop"); }
            public void onTap(int x, int y) { calls.add("tap " + x + "," + y); }
        };
        AppContext focus = new AppContext(Looper.getMainLooper(), host, listener, true);
        focus.attemptCount = true;

        focus.onTouch(100, 100);
        assertTrue(calls.isEmpty());

        focus.setAspectRatio(AspectRatio.of(4, 3));
        focus.onTouch(600, 100);
        assertTrue(calls.isEmpty());

        focus.onTouch(100, 200);
        assertEquals(List.of("start", "tap 100,200", "onStart"), calls);
        assertEquals(1, focus.state);

        calls.clear();
        focus.onTouch(300, 300);
        assertEquals(List.of("onStop", "onCancel", "cancel", "start", "tap 300,300", "onStart"), calls);
    }

    @Test
    public void layerCopyHasItsOwnNestedSettings() {
        EventTracker layer = new EventTracker();
        layer.name = "a";
        layer.blurParams = new BlurParams();
        layer.layer = new app.edit.layer.FilterItem();
        layer.layer.strength = 0.5f;

        EventTracker copy = layer.copy();
        copy.layer.strength = 1f;

        assertEquals("a", copy.name);
        assertNotSame(layer.blurParams, copy.blurParams);
        assertEquals(0.5f, layer.layer.strength, 0f);
    }
}
