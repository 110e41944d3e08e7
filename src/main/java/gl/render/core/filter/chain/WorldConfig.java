package gl.render.core.filter.chain;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift pass of the meter filters (shift, axis), as the engine's ChainFilter. */
public class WorldConfig extends ChainFilter {
    public WorldConfig(float shift, int axis) {
        super(shift, axis);
    }
}
