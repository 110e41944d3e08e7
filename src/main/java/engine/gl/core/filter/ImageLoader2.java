package engine.gl.core.filter;

import java.util.ArrayList;
import java.util.List;

import app.gl.filter.SizeAwareFilter;

/**
 * A group of stages drawn as one stage: the group's input goes to the stages added with
 * addFilter, the stages added with addOutput send their result back to the group (they have the
 * group as target), and the group hands it on to its own targets.
 */
public class ImageLoader2 extends SizeAwareFilter {

    public final List<SizeAwareFilter> inputStages = new ArrayList<>();
    public final List<SizeAwareFilter> innerStages = new ArrayList<>();
    public final List<SizeAwareFilter> outputStages = new ArrayList<>();

    /** A stage that receives the group's input. */
    public void addFilter(SizeAwareFilter stage) {
        inputStages.add(stage);
    }

    /** A stage inside the group, fed by other stages of the group. */
    public void addStage(SizeAwareFilter stage) {
        innerStages.add(stage);
    }

    /** A stage whose result is the group's result. */
    public void addOutput(SizeAwareFilter stage) {
        outputStages.add(stage);
    }

    @Override
    public void draw(int texture, SizeAwareFilter source, boolean newData) {
        if (outputStages.contains(source)) {
            width = source.getWidth();
            height = source.getHeight();
            for (SizeAwareFilter target : targets) {
                target.draw(texture, this, newData);
            }
        } else {
            for (SizeAwareFilter stage : inputStages) {
                stage.draw(texture, source, newData);
            }
        }
    }

    @Override
    public void release() {
        for (SizeAwareFilter stage : inputStages) {
            stage.release();
        }
        for (SizeAwareFilter stage : innerStages) {
            stage.release();
        }
        for (SizeAwareFilter stage : outputStages) {
            stage.release();
        }
        super.release();
    }
}
