package gl.render.core.filter.camera;

import engine.gl.core.filter.animation.Animator2;

/** Two-layer blend of the meter filters: layer 0 over layer 1, as the engine's Animator2 blends. */
public class LayerBlender extends Animator2 {
}
