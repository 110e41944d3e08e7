/*
 * Builds a filter graph that passes an event tracker's output through an adjust filter, a bitmap
 * overlay layer and a blur filter. An animator then merges that chain with a scene filter to form
 * the group's output. The feature flag picks which classes serve as the blur and adjust filters.
 */
package app.media.effects.composite.overlay;

import android.content.Context;

import app.glow.bloom.ThresholdPass;
import app.gl.filter2.FilterGroup;
import app.media.effects.source.EventTracker;
import app.graphics.FeatureFlags;
import glkit.render.engine.filter.ImageLoader2;
import app.gl.filter.SizeAwareFilter;
import app.gl.filter.chain.TextureParams;
import glkit.render.engine.filter.combine.Animator2;
import glkit.render.engine.filter.scene.SceneFilter;
import glkit.render.engine.filter.sprite.SpriteSheet;

public class AppContext extends ImageLoader2 {

    public EventTracker tracker;

    public SceneFilter scene = new SceneFilter();

    public AppContext(Context context) {

        tracker = new EventTracker(context, "cxG6aU2gz");
        tracker.setAlpha(-0.05F);


        AppConfig backLayer = new AppConfig(context, "hV9nWll8o");

        SizeAwareFilter blurFilter;
        SizeAwareFilter adjustFilter;

        if (FeatureFlags.highQuality) {
            blurFilter = new FilterGroup(context, 2.0F, 3.0F);
            adjustFilter = new ThresholdPass(1, 4.0F, 0.03F);
        } else {
            blurFilter = new SpriteSheet(2, 2.0F);
            adjustFilter = new TextureParams(1, 1.0F, 0.03F);
        }

        // The chain runs tracker, adjust, overlay, blur. The overlay puts the filter it is drawn
        // with in slot 0 and its own bitmap in slot 1.
        tracker.addTarget(adjustFilter);
        adjustFilter.addTarget(backLayer);
        backLayer.addTarget(blurFilter);

        Animator2 animator = new Animator2();
        blurFilter.addTarget(animator);
        scene.addTarget(animator);

        animator.addTarget(this);
        // The blurred chain is input 0, and the scene is input 1.
        animator.connect(blurFilter, 0);
        animator.connect(scene, 1);

        addInitial(tracker);
        addInitial(scene);

        add(adjustFilter);
        add(backLayer);
        add(blurFilter);

        setOutput(animator);
    }
}
