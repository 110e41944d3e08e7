/*
 * Render pass that builds five child effects in initialize and registers them with the group,
 * which then runs them in sequence on each process or draw call. The getters expose the individual
 * children so callers can adjust one stage after initialize.
 */
package app.gl.scene.group.node;

import android.content.res.Resources;

import app.gl.scene.group.effect.RenderGroup;
import app.gl.scene.group.effect.ShaderEffect;

public class ScenePass extends RenderGroup {
    public ShaderNode shaderEffect;
    public ImageNode imageLoader;
    public ContextNode appContext;
    public BaseFragment baseFragment;
    public ShaderEffect effect;


    public ScenePass(Resources resources) {
        super(resources);
    }

    public ImageNode getShader() {
        return imageLoader;
    }

    public BaseFragment getBaseFragment() {
        return this.baseFragment;
    }

    public ShaderNode getShaderEffect() {
        return this.shaderEffect;
    }

    @Override
    public void initialize() {
        super.initialize();
        this.shaderEffect = new ShaderNode(attemptCount);
        this.appContext = new ContextNode(attemptCount);
        this.imageLoader = new ImageNode(attemptCount);
        this.effect = new ShaderEffect(attemptCount);
        this.baseFragment = new BaseFragment(attemptCount);
        this.add(this.shaderEffect);
        this.add(this.appContext);
        this.add(this.imageLoader);
        this.add(this.baseFragment);
        // The shader effect is constructed fourth but added last, so it runs after every other
        // child; add order, not construction order, sets the chain.
        this.add(this.effect);
    }

    public ShaderEffect getEffect() {
        return this.effect;
    }

    public ContextNode getAppContext() {
        return this.appContext;
    }
}
