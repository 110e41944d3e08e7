package app.filter.camera.feature.edit.adjust;

import static org.junit.Assert.assertEquals;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;
import valrirel.FilterProgressBar;
import valrirel.ProgressSlider;

/** The adjust slider shows again the step the user set when the page is bound anew. */
@RunWith(RobolectricTestRunner.class)
public class AdjustSliderRebindTest {
    @Test
    public void brightnessSetTo30ShowsThirtyAfterRebind() {
        AdjustPanel panel = new AdjustPanel();
        panel.progressBar = new FilterProgressBar(RuntimeEnvironment.getApplication(), null);
        panel.setState(new PageState(41001));
        ImageAdjustments adjustments = new ImageAdjustments();
        adjustments.brightness = 30 / 100f + 1;

        panel.bindAdjustments(adjustments);

        ProgressSlider slider = panel.progressBar.findViewById(R.id.filter_seek_bar);
        assertEquals(30f, slider.currentProgress, 0f);
    }
}
