/*
 * Builds a two-input filter graph over the named image: it runs through if2, then if1, then the
 * ColorAdjustFilter tracker into input 0 of an Animator2, while the pass-through scene feeds input
 * 1. The animator then outputs back into this group. FeatureFlags.highQuality picks the
 * constructor arguments for the first two passes.
 */
package app.media.effects.composite.image;

import android.content.Context;

import app.glow.bloom.IdentityPass;
import app.glow.bloom.ThresholdPass;
import app.gl.filter2.FilterGroup;
import app.graphics.FeatureFlags;
import app.image.filter.ColorAdjustFilter;
import engine.gl.core.filter.ImageLoader2;
import app.gl.filter.SizeAwareFilter;
import engine.gl.core.filter.animation.Animator2;
import gfx.gl.engine.filter.colour.ChainFilter;

public class ImageComposite extends ImageLoader2 {

    public ColorAdjustFilter tracker;

    public IdentityPass scene = new IdentityPass();

    public ImageComposite(Context context, String image) {

        SizeAwareFilter if1 = FeatureFlags.highQuality ?
                new FilterGroup(context, 2.0F, 2.0F) :
                new ChainFilter(-2.0F, 1);

        SizeAwareFilter if2 = FeatureFlags.highQuality ?
                new ThresholdPass(2, 1.5F, 0.03F) :
                new ThresholdPass(2, 0.5F, 0.03F);

        tracker = new ColorAdjustFilter(context, image);
        tracker.sigma = 6.0F;

        // Targets chain if2 to if1 to tracker. Only if2 and scene have no upstream, so they are
        // added with addFilter and the rest with addStage.
        if2.addTarget(if1);
        if1.addTarget(tracker);

        Animator2 animator = new Animator2();
        tracker.addTarget(animator);
        scene.addTarget(animator);

        animator.addTarget(this);
        // The tracked image takes slot 0 and the scene takes slot 1.
        animator.addFilter(tracker, 0);
        animator.addFilter(scene, 1);

        addFilter(if2);
        addFilter(scene);

        addStage(if1);
        addStage(tracker);

        addOutput(animator);
    }
}
