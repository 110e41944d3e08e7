package imaging.pipeline.gl.filter;

import app.gl.filter.SizeAwareFilter;

/**
 * The filter group as the chart layers build it: input stages with attach, inner stages with
 * register and the stage whose result is the group's with setup.
 */
public class GroupFilter extends engine.gl.core.filter.ImageLoader2 {

    public void attach(SizeAwareFilter stage) {
        addFilter(stage);
    }

    public void register(SizeAwareFilter stage) {
        addStage(stage);
    }

    public void setup(SizeAwareFilter stage) {
        addOutput(stage);
    }
}
