package engine.render.gl.filter.chain;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift stage of a chart chain (shift texels along axis). */
public class ChainStage extends ChainFilter {

    public ChainStage(float shift, int axis) {
        super(shift, axis);
    }
}
