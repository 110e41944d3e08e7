package gl.render.core.filter;

import app.gl.filter.SizeAwareFilter;

/**
 * The filter group as the meter groups build it: inner stages with
 * addOutput and the stage whose result is the group's with setup.
 */
public class ImageLoader2 extends engine.gl.core.filter.ImageLoader2 {

    @Override
    public void addOutput(SizeAwareFilter stage) {
        addStage(stage);
    }

    public void setup(SizeAwareFilter stage) {
        super.addOutput(stage);
    }
}
