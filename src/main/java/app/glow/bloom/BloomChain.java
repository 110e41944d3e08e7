package app.glow.bloom;

import android.content.Context;

import app.editor.effects.blur.BlurFilter;
import app.filter.gl.BitmapColorAdjustFilter;
import app.editor.render.util.RenderConfig;
import app.gl.filter2.FilterGroup;
import app.gl.filter.SizeAwareFilter;
import gfx.gl.engine.filter.basic.texture.TextureFilterStage;
import app.gl.filter2.OutputTarget;
import gfx.gl.engine.filter.colour.ChainFilter;
import app.gl.filter2.TextureFilter;

/**
 * Two branches: chainFilter runs threshold, blur, colour adjust and identity into OutputTarget
 * input 0, while sigmaFilter carries the source into input 1.
 */
public class BloomChain extends FilterGroup {

    public TextureFilterStage sigmaFilter;
    public SizeAwareFilter filterStage;
    public BitmapColorAdjustFilter colorFilter;

    public BloomChain(Context context) {
        sigmaFilter = new TextureFilterStage();

        ThresholdPass thresholdPass = new ThresholdPass(1, 20.0f, 0.02f);
        // Either the app's own blur or the engine's blur, depending on the config flag
        if (RenderConfig.useCustomBlur) {
            filterStage = new BlurFilter(context, 2.0f, 2.0f);
        } else {
            filterStage = new TextureFilter(2, 1.0f);
        }
        ChainFilter chainFilter = new ChainFilter(-2.0f, 1);
        colorFilter = new BitmapColorAdjustFilter(context, "BIjtPldDL");
        // These colour settings act on the blurred highlights only, never on the source branch.
        colorFilter.textureId(2.0f);
        colorFilter.contrast(1.6f);
        colorFilter.setSaturation(0.1f);
        IdentityPass imageWriter = new IdentityPass();

        chainFilter.addTarget(thresholdPass);
        thresholdPass.addTarget(filterStage);
        filterStage.addTarget(colorFilter);
        colorFilter.addTarget(imageWriter);
        OutputTarget outputTarget = new OutputTarget();
        // The glow result is blended over the untouched source
        imageWriter.addTarget(outputTarget);
        sigmaFilter.addTarget(outputTarget);
        outputTarget.addTarget(this);
        // Input indexes are fixed: 0 is the glow, 1 the original image; swapping them changes the
        // blend.
        outputTarget.addFilter(imageWriter, 0);
        outputTarget.addFilter(sigmaFilter, 1);
        // Both branch heads are start filters so each receives the group's input.
        addStartFilter(chainFilter);
        addStartFilter(sigmaFilter);
        addInnerFilter(filterStage);
        addInnerFilter(thresholdPass);
        addInnerFilter(colorFilter);
        addInnerFilter(imageWriter);
        addEndFilter(outputTarget);
    }
}
