package gl.render.core.filter.chain;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift stage at the head of a meter chain (shift texels along axis). */
public class WorldConfig extends ChainFilter {

    public WorldConfig(float shift, int axis) {
        super(shift, axis);
    }
}
