package app.gl.filter.chain;

import app.glow.bloom.ThresholdPass;

/** The threshold pass of the sensor meter filter (mode, intensity, threshold), as ThresholdPass. */
public class TextureParams extends ThresholdPass {
    public TextureParams(int mode, float intensity, float threshold) {
        super(mode, intensity, threshold);
    }
}
