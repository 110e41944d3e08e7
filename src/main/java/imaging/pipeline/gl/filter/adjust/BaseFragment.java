package imaging.pipeline.gl.filter.adjust;

import app.glow.bloom.ThresholdPass;

/** The threshold pass (mode, intensity, threshold) of the chart chains; threshold 0 unless given. */
public class BaseFragment extends ThresholdPass {

    public BaseFragment(int mode, float intensity, float threshold) {
        super(mode, intensity, threshold);
    }

    public BaseFragment(int mode, float intensity) {
        this(mode, intensity, 0f);
    }
}
