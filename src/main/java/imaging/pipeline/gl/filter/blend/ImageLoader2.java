package imaging.pipeline.gl.filter.blend;

import app.gl.filter.SizeAwareFilter;
import gl.render.core.filter.camera.LayerBlender;

/** Two inputs, the second laid over the first by its alpha; inputs are given with bind. */
public class ImageLoader2 extends LayerBlender {

    public void bind(SizeAwareFilter stage, int slot) {
        addFilter(stage, slot);
    }
}
