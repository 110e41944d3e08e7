package app.editor.core.base.crop.filter.ratio;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * The brightness step of a capture: the value the camera screen's brightness ring set, -0.5 to 0.5.
 */
public class RatioCallback extends ProgressCallback {

    public float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
