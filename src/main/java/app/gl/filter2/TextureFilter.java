/*
 * Overrides texture allocation for the filters in this package. createTexture defines storage for
 * the currently bound 2D texture, sized getWidth() by getHeight().
 */
package app.gl.filter2;

import android.opengl.GLES20;
import android.opengl.GLES30;

import app.graphics.FeatureFlags;
import app.gl.filter.SizeAwareFilter;

public class TextureFilter extends SizeAwareFilter{

    // Half-float render targets on GLES 3.0, 8-bit RGBA otherwise
    @Override
    public void createTexture() {
        if(FeatureFlags.useGles30) {
            // Passing null allocates storage without uploading any pixels. The target texture must
            // already be bound when this runs.
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F,
                    getWidth(), getHeight(), 0,
                    GLES30.GL_RGBA, GLES30.GL_HALF_FLOAT, null);
        }else{
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    getWidth(), getHeight(), 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }
}
