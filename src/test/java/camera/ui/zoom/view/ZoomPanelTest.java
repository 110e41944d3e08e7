package camera.ui.zoom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import camera.ui.contract.ZoomContract;

/** The zoom panel hands its mode picks and slider moves to its host, with the picked mode raised. */
@RunWith(RobolectricTestRunner.class)
public class ZoomPanelTest {

    @Test
    public void modePicksAndSliderReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        EventTracker panel = new EventTracker();
        panel.setOperation(new ZoomContract() {
            public void close() { calls.add("close"); }
            public void reset() { calls.add("reset"); }
            public void selectMode(int mode) { calls.add("mode " + mode); }
            public void setProgress(int progress) { calls.add("progress " + progress); }
            public void startTracking() { calls.add("start"); }
            public void stopTracking() { calls.add("stop"); }
        });
        View view = panel.createView(activity.getLayoutInflater());
        calls.clear();

        view.findViewById(R.id.a2v).performClick();
        ((SeekBar) view.findViewById(R.id.aea)).setProgress(80);
        view.findViewById(R.id.anq).performClick();

        assertEquals(List.of("mode 0", "progress 80", "reset"), calls);
        assertTrue(panel.modeOneIcon.isSelected());
        assertTrue(panel.modeOneIcon.getElevation() > 0f);
        assertEquals(0f, panel.modeTwoIcon.getElevation(), 0f);
    }
}
