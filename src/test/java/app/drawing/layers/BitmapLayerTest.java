package app.drawing.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.brush.PaintConfig;
import camera.focus.EdgeState;

/**
 * The eraser of a picture layer: strokes wait on the layer until they are committed, and then
 * clear the pixels they cover.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLayerTest {

    @Test
    public void committedStrokeClearsOnlyThePixelsItCovers() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapLayer layer = new BitmapLayer(new EdgeState(), picture);

        PaintConfig stroke = new PaintConfig(8, 8, new Matrix());
        stroke.blurMode = 1;
        stroke.path.moveTo(0, 20);
        stroke.path.lineTo(40, 20);
        layer.setStrokes(null, stroke);

        assertTrue(layer.commitStrokes());
        assertEquals(0, Color.alpha(layer.getBitmap().getPixel(20, 20)));
        assertEquals(Color.RED, layer.getBitmap().getPixel(20, 5));
        assertEquals(Color.RED, picture.getPixel(20, 20));
        assertFalse(layer.commitStrokes());
    }

    @Test
    public void strokeCommittedAfterMaskBuffersStillClears() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        BitmapLayer layer = new BitmapLayer(new EdgeState(), picture);
        PaintConfig stroke = new PaintConfig(8, 8, new Matrix());
        stroke.blurMode = 1;
        stroke.path.moveTo(0, 10);
        stroke.path.lineTo(40, 10);
        layer.setStrokes(null, stroke);
        assertTrue(layer.finish(false));

        layer.prepareBuffers();
        stroke.path.reset();
        stroke.path.moveTo(0, 30);
        stroke.path.lineTo(40, 30);
        layer.setStrokes(null, stroke);

        assertTrue(layer.finish(false));
        assertEquals(0, Color.alpha(layer.getBitmap().getPixel(20, 30)));
    }
}
