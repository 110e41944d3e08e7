package app.filter.gl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.filter2.FilterKeys;

/**
 * The adjust panel's slider values (0 to 10) reach the colour-adjust stage's uniforms through
 * setParam (no GL context needed: the uniforms are sent only when the stage draws).
 */
public class ColorAdjustParamsTest {

    @Test
    public void sliderValuesMapOntoShaderUniforms() {
        ColorAdjustFilter2 filter = new ColorAdjustFilter2();
        filter.setParam(FilterKeys.BRIGHTNESS, 5f);
        filter.setParam(FilterKeys.SATURATION, 10f);
        filter.setParam(FilterKeys.CONTRAST, 0f);
        assertEquals(0f, filter.brightness, 1e-5f);
        assertEquals(1f, filter.saturation, 1e-5f);
        assertEquals(0.5f, filter.contrast, 1e-5f);
        // Each key sets only its own uniform.
        filter.setParam(FilterKeys.CONTRAST, 10f);
        assertEquals(2f, filter.contrast, 1e-5f);
        assertEquals(0f, filter.brightness, 1e-5f);
        assertEquals(1f, filter.saturation, 1e-5f);
    }
}
