package imaging.pipeline.gl.filter.blend;

import engine.gl.core.filter.animation.Animator2;

/** Two-input blend of the chart filter's simple graph (slot 0 over slot 1), as Animator2. */
public class ImageLoader2 extends Animator2 {
}
