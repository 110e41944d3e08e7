package imaging.pipeline.gl.filter.adjust;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift pass of the chart filter (shift, axis), as the engine's ChainFilter. */
public class AppConfig extends ChainFilter {
    public AppConfig(float shift, int axis) {
        super(shift, axis);
    }
}
