package engine.render.gl.filter;

import app.gl.filter.SizeAwareFilter;

/**
 * The filter group as the chart views build it: stages with no upstream input with addNode,
 * stages fed by another with addFilter and the stage whose result is the group's with addAnimator.
 */
public class ImageLoader2 extends engine.gl.core.filter.ImageLoader2 {

    public void addNode(SizeAwareFilter stage) {
        super.addFilter(stage);
    }

    @Override
    public void addFilter(SizeAwareFilter stage) {
        addStage(stage);
    }

    public void addAnimator(SizeAwareFilter stage) {
        addOutput(stage);
    }
}
