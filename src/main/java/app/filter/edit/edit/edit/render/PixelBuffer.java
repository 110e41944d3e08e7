package app.filter.edit.edit.edit.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.IntBuffer;

import app.graphics.OffscreenGlRenderer;

/**
 * The offscreen pbuffer of a given size with the renderer that draws into it; getResult reads the
 * drawn frame back as a bitmap.
 */
public class PixelBuffer extends OffscreenGlRenderer {

    public PixelBuffer(int width, int height) {
        super(width, height);
    }

    public void setMatrix(FilterRenderer renderer) {
        setRenderer(renderer);
    }

    public Bitmap getResult() {
        drawFrame();
        drawFrame();
        IntBuffer pixels = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        int[] rgba = pixels.array();
        int[] argb = new int[rgba.length];
        for (int i = 0; i < rgba.length; i++) {
            int c = rgba[i];
            argb[i] = (c & 0xff00ff00) | ((c & 0xff) << 16) | ((c >> 16) & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // GL rows start at the bottom.
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }
}
