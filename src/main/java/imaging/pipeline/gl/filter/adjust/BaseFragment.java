package imaging.pipeline.gl.filter.adjust;

import app.glow.bloom.ThresholdPass;

/** The threshold pass of the chart filter (mode, intensity[, threshold]), as ThresholdPass. */
public class BaseFragment extends ThresholdPass {
    public BaseFragment(int mode, float intensity, float threshold) {
        super(mode, intensity, threshold);
    }

    /** Without a threshold: every pixel passes. */
    public BaseFragment(int mode, float intensity) {
        this(mode, intensity, 0f);
    }
}
