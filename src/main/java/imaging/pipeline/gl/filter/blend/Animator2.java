package imaging.pipeline.gl.filter.blend;

import app.gl.filter.SizeAwareFilter;

/** The two-input screen stage; inputs are given with bind. */
public class Animator2 extends engine.gl.core.filter.animation.Animator2 {

    public void bind(SizeAwareFilter stage, int slot) {
        addFilter(stage, slot);
    }
}
