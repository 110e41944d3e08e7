package app.filter3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.filter.math.Matrix1D;
import app.filter.math.RangeMapKt;

/**
 * A filter's strength (0 to 100 on the slider) reaches its shader through a range map: the
 * adjustment ranges below turn it into the uniform's value as s * strength + x.
 */
public class FilterStrengthRangeTest {

    private static float at(Matrix1D m, float strength) {
        return m.s * strength + m.x;
    }

    @Test
    public void strengthMapsOntoEachShaderRange() {
        Matrix1D highlights = HighlightRange.INSTANCE.invoke();
        assertEquals(-0.12f, at(highlights, 0), 1e-5f);
        assertEquals(0f, at(highlights, 50), 1e-5f);
        assertEquals(0.12f, at(highlights, 100), 1e-5f);
        Matrix1D contrast = DismissHandler.INSTANCE.invoke();
        assertEquals(0.8f, at(contrast, 0), 1e-5f);
        assertEquals(1.2f, at(contrast, 100), 1e-5f);
        // An empty target range holds every strength at its start.
        assertEquals(1f, at(RangeMapKt.map(0, 100, 1, 1), 70), 1e-5f);
    }
}
