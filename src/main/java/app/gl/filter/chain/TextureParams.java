package app.gl.filter.chain;

import app.glow.bloom.ThresholdPass;

/** The threshold pass (mode, intensity, threshold) under the name the effect chains use. */
public class TextureParams extends ThresholdPass {

    public TextureParams(int mode, float intensity, float threshold) {
        super(mode, intensity, threshold);
    }
}
