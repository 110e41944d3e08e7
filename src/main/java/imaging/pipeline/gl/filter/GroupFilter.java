package imaging.pipeline.gl.filter;

import app.filter.gl.ColorAdjustFilter;
import app.gl.filter.SizeAwareFilter;
import engine.gl.core.filter.ImageLoader2;

/**
 * A filter group whose 0–10 control values (FilterKeys) go to its colour stages, as the filter
 * chains scale them: brightness -0.3..0.3, saturation 0..1, contrast 0.5..2.
 */
public class GroupFilter extends ImageLoader2 {
    public void setParam(String key, float value) {
        for (SizeAwareFilter stage : inputStages) {
            if (stage instanceof ColorAdjustFilter) {
                ((ColorAdjustFilter) stage).setParam(key, value);
            }
        }
    }
}
