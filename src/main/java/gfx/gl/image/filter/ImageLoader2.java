package gfx.gl.image.filter;

import app.gl.filter.SizeAwareFilter;

/**
 * The filter group as the effect groups build it: input stages with addFilter, the inner stage
 * with setRoot and the stage whose result is the group's with addOutput.
 */
public class ImageLoader2 extends engine.gl.core.filter.ImageLoader2 {

    public void setRoot(SizeAwareFilter stage) {
        addStage(stage);
    }
}
