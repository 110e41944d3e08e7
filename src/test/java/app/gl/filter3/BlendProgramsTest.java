package app.gl.filter3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blend job's programs: FilterManager builds every shader program and keeps the linked ones by
 * name; AllInOneBlendNode picks a blend's program by these names. Under Robolectric the GLES calls
 * are the framework's stand-ins (compile and link report success), so what runs is the registry,
 * the naming and the load/release bookkeeping, not the shaders themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class BlendProgramsTest {

    /** The names AllInOneBlendNode.shaderNameFor gives, one per blend mode. */
    private static final String[] BLEND_NAMES = {"NormalBlend", "ColorBlend", "ColorBurnBlend",
            "ColorDodgeBlend", "DarkenBlend", "DarkerColorBlend", "DifferenceBlend", "DivideBlend",
            "ExclusionBlend", "HardLightBlend", "HardMixBlend", "LightenBlend", "LighterColorBlend",
            "LinearBurnBlend", "LinearDodgeBlend", "LinearLightBlend", "LuminosityBlend",
            "MultiplyBlend", "OverlayBlend", "PinLightBlend", "SaturationBlend", "ScreenBlend",
            "SoftLightBlend", "SubtractBlend", "VividLightBlend", "HueBlend"};

    @Test
    public void initRegistersAProgramForEveryBlendAndDestroyClearsThem() {
        FilterManager manager = new FilterManager();
        manager.init();
        for (String name : BLEND_NAMES) {
            assertTrue(name, manager.getProgramHandles().containsKey(name));
        }
        int programs = manager.shaderPrograms.size();
        manager.init(); // a second init does nothing until destroy
        assertEquals(programs, manager.shaderPrograms.size());

        manager.destroy();
        assertTrue(manager.getProgramHandles().isEmpty());
        assertTrue(manager.needToInit);
    }

    @Test
    public void eachBlendCarriesItsOwnTwoTextureShader() {
        for (ShaderProgram p : new ShaderProgram[]{new app.gpu.blend.ColorBurnBlend(),
                new app.gpu.blend.ScreenBlendEffect(), new StringUtils(),
                new app.gl.filter.filter.blend.SubtractBlend()}) {
            assertTrue(p.getName(), p.getFragmentShader().contains("uTexture1"));
            assertTrue(p.getName(), p.getVertexShader().contains("aTextureCoord1"));
        }
    }
}
