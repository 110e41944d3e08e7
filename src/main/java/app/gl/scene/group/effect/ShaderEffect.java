/*
 * Builds a shader effect from the base vertex and fragment shaders and keeps a matrix and a
 * uniforms set; setUniforms stores the new uniforms and gives the loader the product of the stored
 * matrix and those uniforms.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

import app.gl.scene.group.MatrixUtils;
import app.camera.videoedit.gl.Uniforms;
import app.gl.scene.util.AppContext;

public class ShaderEffect extends ImageLoader2 {
    public Uniforms uniforms;
    public float[] matrix;

    public ShaderEffect(Resources resources) {
        super(resources, "shader/base.vert", "shader/base.frag");
        init();
    }

    public final void init() {
        matrix = AppContext.faceFusionResultLive();
        // Keeps any uniforms already set instead of replacing them.
        if (uniforms == null) {
            uniforms = new Uniforms();
        }
    }

    public void setUniforms(Uniforms uniforms) {
        this.uniforms = uniforms;
        setMatrix(MatrixUtils.multiply(matrix, uniforms));
    }
}
