/*
 * Builds one of two filter graphs, chosen by reading Flags.enabled once in the constructor, so a
 * later flag change does not rebuild an existing layer. Both graphs end in the shared animator,
 * which binds the processing chain to slot 0 and the root layer to slot 1, feeds this group and is
 * passed to setup. The enabled graph is one chain from colorFilter to effectFilter; the disabled
 * graph merges the bitmap filter and a SourceFilter in an ImageLoader2 first.
 */
package app.main.effects.groups.layer;

import android.content.Context;

import imaging.pipeline.gl.filter.GroupFilter;
import imaging.pipeline.gl.filter.adjust.AppConfig;
import imaging.pipeline.gl.filter.adjust.BaseFragment;
import imaging.pipeline.gl.filter.basic.GroupLayer;
import imaging.pipeline.gl.filter.basic.SourceFilter;
import imaging.pipeline.gl.filter.blend.Animator2;
import imaging.pipeline.gl.filter.blend.ImageLoader2;

import app.main.config.runtime.Flags;
import app.gl.filter2.FilterGroup;
import app.filter.gl.BitmapTextureRgb565Filter;
import app.filter.gl.ColorAdjustFilter;

public class ChartLayer extends GroupFilter {
    public BaseFragment fragment;
    /**
     * Stays null when Flags.enabled is false, so callers must check it before use.
     */
    public ColorAdjustFilter colorFilter;
    public GroupLayer root = new GroupLayer();
    public Animator2 animator = new Animator2();
    /**
     * Field initializers run before the constructor body, so both branches see 8.0f when they
     * build the BaseFragment.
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

            colorFilter.add(effect);
            effect.add(fragment);
            fragment.add(filter);
            filter.add(effectFilter);
            effectFilter.add(animator);
            root.add(animator);
            animator.add(this);
            animator.bind(effectFilter, 0);
            animator.bind(root, 1);
            attach(colorFilter);
            attach(root);
            register(effect);
            register(fragment);
            register(filter);
            register(effectFilter);
            setup(animator);
        } else {
            fragment = new BaseFragment(1, radius);
            SourceFilter effect = new SourceFilter();
            BitmapTextureRgb565Filter filter = new BitmapTextureRgb565Filter(context, "LkTHSI2h7");
            ImageLoader2 loader = new ImageLoader2();

            fragment.add(filter);
            effect.add(loader);
            filter.add(loader);
            // The loader takes the bitmap filter output in slot 0 and the SourceFilter in slot 1,
            // and its result becomes the animator's slot 0 input.
            loader.bind(filter, 0);
            loader.bind(effect, 1);
            loader.add(animator);
            root.add(animator);
            animator.add(this);
            animator.bind(loader, 0);
            animator.bind(root, 1);
            // This branch attaches three entry points (fragment, root and the source), while the
            // enabled branch attaches only colorFilter and root.
            attach(fragment);
            attach(root);
            attach(effect);
            register(filter);
            register(loader);
            setup(animator);
        }
    }
}
