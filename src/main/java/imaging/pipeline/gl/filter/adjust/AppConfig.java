package imaging.pipeline.gl.filter.adjust;

import gfx.gl.engine.filter.colour.ChainFilter;

/** The shift stage of a chart chain (shift texels along axis). */
public class AppConfig extends ChainFilter {

    public AppConfig(float shift, int axis) {
        super(shift, axis);
    }
}
