package app.render.gl.offscreen;

import imaging.lib.pipeline.FilterStage;

/**
 * Offscreen render target stand-in (no GPU here): a width x height surface that runs the loaded
 * filter stage at its size.
 */
public class OffscreenRenderer {
    public final int width;
    public final int height;
    public FilterStage stage;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load(FilterStage stage) {
        this.stage = stage;
    }

    public void process() {
        if (stage != null) {
            stage.run(width, height);
        }
    }

    public void release() {
        stage = null;
    }
}
