/*
 * Shader-backed effect built from the base vertex and fragment shader assets; creation is left
 * entirely to the parent loader.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

public class BaseEffect extends ImageLoader2 {
    public BaseEffect(Resources resources) {
        super(resources, "shader/base.vert", "shader/base.frag");
    }

    @Override
    public void create() {
        super.create();
    }
}
