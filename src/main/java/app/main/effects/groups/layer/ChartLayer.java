/*
 * Builds a fixed GL filter graph in the constructor, choosing one of two wirings by Flags.enabled.
 * In both, a processing chain feeds animator at index 0 and root feeds it at index 1, and animator
 * targets this group. The enabled branch starts the chain at colorFilter; the other starts at
 * fragment and merges filter with a SourceFilter through an ImageLoader2.
 */
package app.main.effects.groups.layer;

import android.content.Context;

import imaging.pipeline.gl.filter.GroupFilter;
import imaging.pipeline.gl.filter.adjust.AppConfig;
import imaging.pipeline.gl.filter.adjust.BaseFragment;
import imaging.pipeline.gl.filter.basic.GroupLayer;
import imaging.pipeline.gl.filter.basic.SourceFilter;
import engine.gl.core.filter.animation.Animator2;
import imaging.pipeline.gl.filter.blend.ImageLoader2;

import app.main.config.runtime.Flags;
import app.gl.filter2.FilterGroup;
import app.filter.gl.BitmapTextureRgb565Filter;
import app.filter.gl.ColorAdjustFilter;

public class ChartLayer extends GroupFilter {
    public BaseFragment fragment;
    /**
     * Assigned only when Flags.enabled is true and otherwise stays null.
     */
    public ColorAdjustFilter colorFilter;
    public GroupLayer root = new GroupLayer();
    public Animator2 animator = new Animator2();
    /**
     * Read only by the constructor, which passes it to BaseFragment, so assigning it afterwards
     * does not change an already built fragment.
     */
    public float radius = 8.0f;

    public ChartLayer(Context context) {
        if (Flags.enabled) {
            colorFilter = new ColorAdjustFilter();
            colorFilter.setAmount(-0.2f);
            AppConfig effect = new AppConfig(-1f, 2);
            FilterGroup effectFilter = new FilterGroup(context, 2.0f, 2.0f);
            fragment = new BaseFragment(1, radius, 0.01f);
            BitmapTextureRgb565Filter filter = new BitmapTextureRgb565Filter(context, "LkTHSI2h7");

            colorFilter.addTarget(effect);
            effect.addTarget(fragment);
            fragment.addTarget(filter);
            filter.addTarget(effectFilter);
            effectFilter.addTarget(animator);
            root.addTarget(animator);
            animator.addTarget(this);
            // The indices pair each input with a slot: the chain ending at effectFilter is slot 0
            // and root is slot 1.
            animator.addFilter(effectFilter, 0);
            animator.addFilter(root, 1);
            // Registration differs by role: head filters via addFilter, inner stages via addStage,
            // the final node via addOutput.
            addFilter(colorFilter);
            addFilter(root);
            addStage(effect);
            addStage(fragment);
            addStage(filter);
            addStage(effectFilter);
            addOutput(animator);
        } else {
            fragment = new BaseFragment(1, radius);
            SourceFilter effect = new SourceFilter();
            BitmapTextureRgb565Filter filter = new BitmapTextureRgb565Filter(context, "LkTHSI2h7");
            ImageLoader2 loader = new ImageLoader2();

            fragment.addTarget(filter);
            effect.addTarget(loader);
            filter.addTarget(loader);
            // filter takes slot 0 and the SourceFilter takes slot 1 of the loader.
            loader.addFilter(filter, 0);
            loader.addFilter(effect, 1);
            loader.addTarget(animator);
            root.addTarget(animator);
            animator.addTarget(this);
            animator.addFilter(loader, 0);
            animator.addFilter(root, 1);
            addFilter(fragment);
            addFilter(root);
            addFilter(effect);
            addStage(filter);
            addStage(loader);
            addOutput(animator);
        }
    }
}
