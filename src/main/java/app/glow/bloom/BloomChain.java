package app.glow.bloom;

import android.content.Context;

import app.core.filter.blur.GaussFilter;
import app.filter.gl.BitmapColorAdjustFilter;
import app.graphics.FeatureFlags;
import engine.gl.core.filter.ImageLoader2;
import app.gl.filter.SizeAwareFilter;
import engine.gl.core.filter.animation.Animator2;
import gfx.gl.engine.filter.colour.ChainFilter;
import engine.gl.core.filter.sprite.SpriteSheet;

/**
 * Two branches: chainFilter runs threshold, blur, colour adjust and identity into the screen blend outputTarget
 * input 0, while sigmaFilter carries the source into input 1.
 */
public class BloomChain extends ImageLoader2 {

    public IdentityPass sigmaFilter;
    public SizeAwareFilter filterStage;
    public BitmapColorAdjustFilter colorFilter;

    public BloomChain(Context context) {
        sigmaFilter = new IdentityPass();

        ThresholdPass thresholdPass = new ThresholdPass(1, 20.0f, 0.02f);
        // Either the app's own blur or the engine's blur, depending on the config flag
        if (FeatureFlags.USE_BLUR) {
            filterStage = new GaussFilter(context, 2.0f, 2.0f);
        } else {
            filterStage = new SpriteSheet(2, 1.0f);
        }
        ChainFilter chainFilter = new ChainFilter(-2.0f, 1);
        colorFilter = new BitmapColorAdjustFilter(context, "BIjtPldDL");
        // These colour settings act on the blurred highlights only, never on the source branch.
        colorFilter.setBrightness(2.0f);
        colorFilter.setContrast(1.6f);
        colorFilter.setSaturation(0.1f);
        IdentityPass imageWriter = new IdentityPass();

        chainFilter.addTarget(thresholdPass);
        thresholdPass.addTarget(filterStage);
        filterStage.addTarget(colorFilter);
        colorFilter.addTarget(imageWriter);
        Animator2 outputTarget = new Animator2();
        // The glow result is blended over the untouched source
        imageWriter.addTarget(outputTarget);
        sigmaFilter.addTarget(outputTarget);
        outputTarget.addTarget(this);
        // Input indexes are fixed: 0 is the glow, 1 the original image; swapping them changes the
        // blend.
        outputTarget.addFilter(imageWriter, 0);
        outputTarget.addFilter(sigmaFilter, 1);
        // Both branch heads are start filters so each receives the group's input.
        addFilter(chainFilter);
        addFilter(sigmaFilter);
        addStage(filterStage);
        addStage(thresholdPass);
        addStage(colorFilter);
        addStage(imageWriter);
        addOutput(outputTarget);
    }
}
