/*
 * Builds a chain for a named bitmap: its brightness is lowered by 0.05, then it passes through a
 * ThresholdPass, then an AppConfig overlay, then blurFilter into input 0 of an Animator2, with the
 * pass-through scene on input 1. FeatureFlags.highQuality chooses between two sets of pass
 * settings.
 */
package app.media.effects.composite.overlay;

import android.content.Context;

import app.filter.gl.BitmapColorAdjustFilter;
import app.glow.bloom.IdentityPass;
import app.glow.bloom.ThresholdPass;
import app.gl.filter2.FilterGroup;
import app.graphics.FeatureFlags;
import engine.gl.core.filter.ImageLoader2;
import app.gl.filter.SizeAwareFilter;
import engine.gl.core.filter.animation.Animator2;
import engine.gl.core.filter.sprite.SpriteSheet;

public class AppContext extends ImageLoader2 {

    public BitmapColorAdjustFilter tracker;

    public IdentityPass scene = new IdentityPass();

    public AppContext(Context context) {

        tracker = new BitmapColorAdjustFilter(context, "cxG6aU2gz");
        tracker.setBrightness(-0.05F);


        AppConfig backLayer = new AppConfig(context, "hV9nWll8o");

        SizeAwareFilter blurFilter;
        SizeAwareFilter adjustFilter;

        // High quality uses a FilterGroup with 2.0 and 3.0 and a threshold argument of 4.0.
        // Otherwise a SpriteSheet is used and the threshold argument is 1.0.
        if (FeatureFlags.highQuality) {
            blurFilter = new FilterGroup(context, 2.0F, 3.0F);
            adjustFilter = new ThresholdPass(1, 4.0F, 0.03F);
        } else {
            blurFilter = new SpriteSheet(2, 2.0F);
            adjustFilter = new ThresholdPass(1, 1.0F, 0.03F);
        }

        tracker.addTarget(adjustFilter);
        // backLayer's draw puts this upstream filter in slot 0 and its own bitmap in slot 1.
        adjustFilter.addTarget(backLayer);
        backLayer.addTarget(blurFilter);

        Animator2 animator = new Animator2();
        blurFilter.addTarget(animator);
        scene.addTarget(animator);

        animator.addTarget(this);
        animator.addFilter(blurFilter, 0);
        animator.addFilter(scene, 1);

        // Only the two sources with no upstream in this group are initial; the chained filters go
        // through addStage.
        addFilter(tracker);
        addFilter(scene);

        // Stages are listed in the same order as the targets wired above.
        addStage(adjustFilter);
        addStage(backLayer);
        addStage(blurFilter);

        addOutput(animator);
    }
}
