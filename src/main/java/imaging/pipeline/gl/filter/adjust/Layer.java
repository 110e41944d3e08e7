package imaging.pipeline.gl.filter.adjust;

import gles.render.core.filter.mix.Pivot;

/** The saturation stage of the chart chains (1 keeps the colours). */
public class Layer extends Pivot {

    public Layer(float value) {
        super(value);
    }
}
