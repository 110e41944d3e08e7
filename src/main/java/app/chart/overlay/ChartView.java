/*
 * Builds a fixed filter graph once, in the constructor. A single chain runs from the SpriteSheet
 * through the tracker, tiler, invert, fragment and manipulator into an Animator2, which also takes
 * the root layer and feeds this group. The chain head and the root are attached, the inner nodes
 * are registered, and the animator is passed to setup.
 */
package app.chart.overlay;

import android.content.Context;

import imaging.pipeline.gl.filter.GroupFilter;
import imaging.pipeline.gl.filter.adjust.AppConfig;
import imaging.pipeline.gl.filter.adjust.BaseFragment;
import imaging.pipeline.gl.filter.adjust.Layer;
import imaging.pipeline.gl.filter.basic.GroupLayer;
import imaging.pipeline.gl.filter.blend.Animator2;
import imaging.pipeline.gl.filter.sprite.SpriteSheet;

import app.gl.filter2.FilterGroup;
import app.main.effects.filters.EventTracker;

public class ChartView extends GroupFilter {
    public GroupLayer root = new GroupLayer();
    public EventTracker tracker;
    public FilterGroup fragment;

    public ChartView(Context context) {
        // One value is shared by the FilterGroup (both arguments), the SpriteSheet and the
        // BaseFragment, so changing it resizes all of them together.
        final float radius = 2.0f;

        tracker = new EventTracker(context, "VKCdgIjDZ");

        AppConfig invert = new AppConfig(-1f, 1);
        Layer manipulator = new Layer(1.5f);
        fragment = new FilterGroup(context, radius, radius);
        SpriteSheet particles = new SpriteSheet(3, radius);
        BaseFragment tiler = new BaseFragment(1, radius, 0f);

        particles.add(tracker);
        tracker.add(tiler);
        tiler.add(invert);
        invert.add(fragment);
        fragment.add(manipulator);

        Animator2 animator = new Animator2();
        manipulator.add(animator);
        root.add(animator);
        animator.add(this);
        // Slot 0 receives the manipulator output and slot 1 the root layer, so swapping these
        // indices swaps the animator's inputs.
        animator.bind(manipulator, 0);
        animator.bind(root, 1);
        attach(particles);
        attach(root);

        register(tracker);
        register(invert);
        register(fragment);
        register(tiler);
        register(manipulator);
        setup(animator);
    }

    /**
     * Only the tracker receives runtime parameters; every other node keeps its constructor values.
     */
    public void setParam(String paramName, float value) {
        tracker.setValue(paramName, value);
    }
}
