/*
 * Builds one of two filter chains in the constructor, chosen by FeatureFlags.useGles30, and
 * registers the pieces with the inherited addFilter, addStage and addOutput calls. On the GLES 3.0
 * path, a PassthroughFilter feeds a ScaledSigmaFilter given p, which feeds an OutputTarget. That
 * output and a separate ChainFilter both feed a SigmaFilter, which routes its result back to this
 * group. Otherwise three stages are chained in a line, and the last one feeds this group.
 */
package app.gl.filter2;

import android.content.Context;

import app.graphics.FeatureFlags;
import engine.gl.core.filter.ImageLoader2;
import gfx.gl.engine.filter.colour.ChainFilter;
import engine.gl.core.filter.sprite.SpriteSheet;

public class FilterGroup extends ImageLoader2 {
    /**
     * This is set only on the GLES 3.0 path and stays null otherwise, so callers must check the
     * flag before using it.
     */
    public SigmaFilter sigmaFilter;

    public FilterGroup(Context context, float p, float sigma) {
        if(FeatureFlags.useGles30) {
            PassthroughFilter inputFilter = new PassthroughFilter();
            ScaledSigmaFilter interStage = new ScaledSigmaFilter(p);
            OutputTarget outputStage = new OutputTarget();
            ChainFilter secondInputTarget = new ChainFilter(-4.0F, 1);

            sigmaFilter = new SigmaFilter();
            sigmaFilter.setSigma(sigma);
            inputFilter.addTarget(interStage);
            interStage.addTarget(outputStage);

            secondInputTarget.addTarget(sigmaFilter);
            outputStage.addTarget(sigmaFilter);

            // Slots 0 and 1 fix the order in which sigmaFilter receives its two inputs.
            sigmaFilter.addFilter(secondInputTarget, 0);
            sigmaFilter.addFilter(outputStage, 1);
            sigmaFilter.addTarget(this);

            addFilter(inputFilter);
            addFilter(secondInputTarget);
            addStage(interStage);
            addStage(outputStage);
            addOutput(sigmaFilter);
        }else{
            ChainFilter inputStage = new ChainFilter(-2.0F, 1);
            SpriteSheet interStage = new SpriteSheet(2, 1.0F);
            ChainFilter outputStage = new ChainFilter(-0.0F, 1);

            inputStage.addTarget(interStage);
            interStage.addTarget(outputStage);
            outputStage.addTarget(this);

            addFilter(inputStage);
            addStage(interStage);
            addOutput(outputStage);
        }
    }
}
