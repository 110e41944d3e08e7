package app.editor.feature.cutout.edit.panel.strip;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cutout strip's icon list: each expand and collapse plays one slide and one fade. */
@RunWith(RobolectricTestRunner.class)
public class ConstructorMarkerTest {

    @Test
    public void repeatedTogglesKeepOneSlideAndOneFade() {
        ConstructorMarker strip = new ConstructorMarker();
        strip.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        for (int i = 0; i < 4; i++) {
            strip.toggle();
        }

        assertEquals(2, strip.showSet.getAnimations().size());
        assertEquals(2, strip.hideSet.getAnimations().size());
    }
}
