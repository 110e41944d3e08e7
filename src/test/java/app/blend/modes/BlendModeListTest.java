package app.blend.modes;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import app.filter.blend.node.BlendMode;

/** The photo blend list: a list position is stored as a code, and the code maps back to it. */
public class BlendModeListTest {

    @Test
    public void everyPhotoPositionRoundTripsToADistinctMode() {
        Set<BlendMode> modes = new HashSet<>();
        BlendModeSettings settings = new BlendModeSettings();
        for (int i = 0; i <= 18; i++) {
            settings.setBlendModeIndex(i, true);
            assertEquals(i, settings.toIndex(true));
            modes.add(settings.getBlendMode());
        }
        assertEquals(19, modes.size());
        settings.setBlendModeIndex(5, true);
        assertEquals(BlendMode.Multiply, settings.getBlendMode());
    }
}
