/*
 * Render group with a fixed pair of child effects. Initialization builds a material effect and a
 * shader effect and registers them, so frames pass through the material effect first and then the
 * shader effect.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

public class MaterialGroup extends RenderGroup {
    public MaterialEffect baseEffect;
    public ShaderEffect shaderEffect;

    public MaterialGroup(Resources resources) {
        super(resources);
    }

    public ShaderEffect getShaderEffect() {
        return this.shaderEffect;
    }

    @Override
    public void initialize() {
        super.initialize();
        baseEffect = new MaterialEffect(attemptCount);
        shaderEffect = new ShaderEffect(attemptCount);
        add(baseEffect);
        add(shaderEffect);
    }

    public MaterialEffect getAppContext() {
        return this.baseEffect;
    }
}
