package app.gl.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filter.blend.node.AllInOneBlendNode;
import app.filter.blend.node.BlendMode;
import app.gl.filter3.FilterManager;

/**
 * An effect filter gets its GL program from the shader manager under its own name when the manager
 * is handed to it, and a blend node switches program with the chosen blend mode. Under Robolectric
 * the GLES calls are the framework's stand-ins, so what runs is the app's choice of program.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectProgramTest {

    @Test
    public void filterTakesTheProgramRegisteredUnderItsName() {
        FilterManager manager = new FilterManager();
        manager.init();
        ContrastFilter contrast = new ContrastFilter();
        assertFalse(contrast.isShaderOk());

        contrast.assignShaderManager(manager);

        assertTrue(contrast.isShaderOk());
        assertEquals(manager.getProgramHandles().get("Contrast").intValue(), contrast.getProgramId());
    }

    @Test
    public void blendModeChoosesItsProgramAndResetDropsIt() {
        FilterManager manager = new FilterManager();
        manager.init();
        AllInOneBlendNode node = new AllInOneBlendNode();
        node.assignShaderManager(manager);

        node.setMode(BlendMode.Multiply);
        assertEquals(manager.getProgramHandles().get("MultiplyBlend").intValue(), node.getProgramId());
        assertTrue(node.isShaderOk());
        node.setMode(BlendMode.Screen);
        assertEquals(manager.getProgramHandles().get("ScreenBlend").intValue(), node.getProgramId());

        node.reset();
        assertEquals(-2, node.getProgramId());
        assertFalse(node.isShaderOk());
    }
}
