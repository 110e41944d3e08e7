package app.gl.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.filter.blend.node.AllInOneBlendNode;
import app.filter.blend.node.BlendMode;
import app.gl.filter.SizeAwareFilter;
import app.gl.filter2.FilterGroup;
import app.gl.filter3.FilterManager;
import app.graphics.FeatureFlags;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An effect filter gets its GL program from the shader manager under its own name when the manager
 * is handed to it, and a blend node switches program with the chosen blend mode. Under Robolectric
 * the GLES calls are the framework's stand-ins, so what runs is the app's choice of program.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectProgramTest {

    /** Records which buffer each vertex attribute is fed from. */
    @Implements(GLES20.class)
    public static class AttribRecorder {
        static final Map<Integer, Buffer> fed = new HashMap<>();

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized,
                int stride, Buffer buffer) {
            fed.put(index, buffer);
        }
    }

    @Test
    @Config(shadows = AttribRecorder.class)
    public void lutFilterFeedsThePositionsFromTheVertexBuffer() {
        AttribRecorder.fed.clear();
        LUT3DFilter lut = new LUT3DFilter();
        lut.setShaderOk(true);
        lut.setPositionLocation(1);
        lut.setTextureCoordLocation(2);

        lut.render(new int[]{5, 6}, 0, 0);

        assertTrue(AttribRecorder.fed.get(1) == lut.getVertexBuffer());
        assertTrue(AttribRecorder.fed.get(2) == lut.getTexCoordBuffer());
    }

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

    @Test
    public void twoInputStageDrawsOnceBothChainsOfTheGroupHaveSentTheirFrame() {
        boolean gles30 = FeatureFlags.useGles30;
        FeatureFlags.useGles30 = true;
        try {
            FilterGroup group = new FilterGroup(null, 2.0f, 0.5f);
            final List<SizeAwareFilter> senders = new ArrayList<>();
            SizeAwareFilter next = new SizeAwareFilter() {
                @Override
                public void draw(int texture, SizeAwareFilter source, boolean newData) {
                    senders.add(source);
                }
            };
            group.addTarget(next);
            SizeAwareFilter camera = new SizeAwareFilter();
            camera.setSize(8, 6);

            group.draw(1, camera, true);

            // The sigma stage got the shifted copy (slot 0) and the scaled chain (slot 1): one result,
            // handed on by the group at the frame's size.
            assertEquals(1, senders.size());
            assertTrue(senders.get(0) == group);
            assertEquals(8, group.getWidth());
            assertEquals(6, group.getHeight());
            assertTrue(group.sigmaFilter.received.isEmpty());
        } finally {
            FeatureFlags.useGles30 = gles30;
        }
    }
}
