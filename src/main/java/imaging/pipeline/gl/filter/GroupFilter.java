package imaging.pipeline.gl.filter;

import app.filter.gl.ColorAdjustFilter;
import app.filter2.FilterKeys;
import app.gl.filter.SizeAwareFilter;

/**
 * The filter group as the chart layers build it: input stages with attach, inner stages with
 * register and the stage whose result is the group's with setup. Its brightness control (a 0–10
 * value, FilterKeys.PARAM_OFFSET) goes to its colour stages, scaled as the filter chains scale it:
 * -0.3 at 0 to 0.3 at 10.
 */
public class GroupFilter extends engine.gl.core.filter.ImageLoader2 {

    public void attach(SizeAwareFilter stage) {
        addFilter(stage);
    }

    public void register(SizeAwareFilter stage) {
        addStage(stage);
    }

    public void setup(SizeAwareFilter stage) {
        addOutput(stage);
    }

    public void setParam(String key, float value) {
        if (!key.equals(FilterKeys.BRIGHTNESS)) {
            return;
        }
        for (SizeAwareFilter stage : inputStages) {
            if (stage instanceof ColorAdjustFilter) {
                ((ColorAdjustFilter) stage).setBrightness((value * 0.06f) - 0.3f);
            }
        }
    }
}
