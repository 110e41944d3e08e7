package gfx.gl.image.filter.chain;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift stage at the head of a chain (shift texels along axis). */
public class SizeFilter extends ChainFilter {

    public SizeFilter(float shift, int axis) {
        super(shift, axis);
    }
}
