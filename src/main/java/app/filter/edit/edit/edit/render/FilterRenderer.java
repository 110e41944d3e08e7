/*
 * Uploads a pending bitmap as a texture at the start of the next frame, then draws the current
 * texture through the filter on every frame. setBitmap only stores the bitmap; the upload waits
 * for onDrawFrame, which runs on the GL thread with the context current.
 */
package app.filter.edit.edit.edit.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * Draws a bitmap through a filter: the bitmap goes into a texture on the next frame and each frame
 * draws that texture with the filter.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {
    public final ImageLoader2 filter;
    public Bitmap bitmap;
    public boolean recycleBitmap;
    /**
     * 0 means no texture yet; onDrawFrame skips drawing and recycle skips deleting while it is 0.
     */
    public int textureId;

    public FilterRenderer(ImageLoader2 filter) {
        this.filter = filter;
    }

    public void setBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
        this.recycleBitmap = recycle;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The filter gets the surface size so its output matches the viewport set above.
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (bitmap != null) {
            // Deletes the texture of the previous bitmap before a new one is made, so repeated
            // setBitmap calls don't pile up textures.
            recycle();
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is recycled only after texImage2D has copied its pixels into GL; clearing
            // the field stops the same bitmap being uploaded again next frame.
            if (recycleBitmap) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (textureId != 0) {
            filter.draw(textureId);
        }
    }

    /**
     * Resets textureId to 0, so a second call does nothing; it makes GL calls and needs the GL
     * context current.
     */
    public void recycle() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
