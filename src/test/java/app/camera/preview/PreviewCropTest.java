/*
 * Builds a PreviewRenderer with a given view size and normal orientation, then sets the fields the
 * vertex computation reads. It calls computeVertices and reads back the eight texture coordinates
 * as four u,v corner pairs. One case checks centre-crop of a landscape picture on a portrait view;
 * the other checks a quarter turn with a vertical flip.
 */
package app.camera.preview;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.GLSurfaceView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.graphics.core.core.core.render.ImageRenderer;
import app.graphics.core.core.core.rotation.Rotation;

/** The camera preview's texture corners: the picture fills the view, centred, in the view's turn. */
@RunWith(RobolectricTestRunner.class)
public class PreviewCropTest {

    /**
     * The bulk get moves the buffer's position by eight, so it is rewound to leave the renderer's
     * buffer as it found it.
     */
    private static float[] texCoords(PreviewRenderer renderer) {
        float[] coords = new float[8];
        renderer.texBuffer.get(coords);
        renderer.texBuffer.position(0);
        return coords;
    }

    private static PreviewRenderer renderer(int width, int height) {
        PreviewRenderer renderer = new PreviewRenderer(
                new GLSurfaceView(RuntimeEnvironment.getApplication()), null, null,
                RuntimeEnvironment.getApplication());
        renderer.viewWidth = width;
        renderer.viewHeight = height;
        // Each test starts unrotated; the second one overrides this.
        renderer.orientation = Rotation.NORMAL;
        return renderer;
    }

    @Test
    public void centerCropKeepsTheMiddleOfThePictureOnATallView() {
        PreviewRenderer renderer = renderer(1080, 1920);
        renderer.setScaleType(ImageRenderer.ScaleType.CENTER_CROP);

        // The left edge is (1 - 0.316) / 2 ≈ 0.342 and the right edge is 1 - 0.342 = 0.658. v
        // stays 0 to 1 because the height needs no crop.
        renderer.computeVertices();

        // The 1920x1080 picture scaled to cover 1080x1920 is 3413 wide: the middle 0.316 shows.
        assertArrayEquals(new float[]{0.342f, 0f, 0.658f, 0f, 0.342f, 1f, 0.658f, 1f},
                texCoords(renderer), 0.001f);
    }

    @Test
    public void centerInsideShowsTheWholePictureTurnedAndFlipped() {
        PreviewRenderer renderer = renderer(1080, 1920);
        renderer.orientation = Rotation.ROTATION_90;
        renderer.flipY = true;

        renderer.computeVertices();

        // No insets appear here: every coordinate is exactly 0 or 1, only reordered by the turn
        // and the flip, so the comparison uses zero tolerance.
        assertArrayEquals(new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f}, texCoords(renderer), 0f);
    }
}
