/*
 * Builds a fixed filter graph in which a threshold pass feeds a filter group, a sprite sheet, a
 * chain shift and the bitmap colour-adjust filter, in that order. An animator combines the
 * colour-adjust output with an identity pass and sends the result to this loader. The threshold
 * and identity passes are entry filters, the middle four are stages, and the animator is the
 * output.
 */
package app.image.filter.effect.pipeline;

import android.content.Context;

import app.filter.gl.BitmapColorAdjustFilter;
import app.gl.filter2.FilterGroup;
import engine.gl.core.filter.ImageLoader2;
import engine.gl.core.filter.animation.Animator2;
import app.glow.bloom.ThresholdPass;
import gfx.gl.engine.filter.colour.ChainFilter;
import app.glow.bloom.IdentityPass;
import engine.gl.core.filter.sprite.SpriteSheet;

public class FilterPipeline extends ImageLoader2 {

    public FilterGroup group;
    public BitmapColorAdjustFilter glFilter;
    public IdentityPass appContext = new IdentityPass();

    public FilterPipeline(Context context) {
        SpriteSheet spriteSheet = new SpriteSheet(2, 1.0f);
        ThresholdPass textureFilter = new ThresholdPass(2, 2.0f, 0.04f);
        group = new FilterGroup(context, 2.0f, 3.0f);
        ChainFilter textureShift = new ChainFilter(-1.0f*3.0f, 1);
        glFilter = new BitmapColorAdjustFilter(context, "fNogvpjfC");

        textureFilter.addTarget(group);
        group.addTarget(spriteSheet);
        spriteSheet.addTarget(textureShift);
        textureShift.addTarget(glFilter);

        Animator2 followFilter = new Animator2();
        glFilter.addTarget(followFilter);
        appContext.addTarget(followFilter);

        followFilter.addTarget(this);
        // These indices fix which source the animator gets as input 0 and which as input 1.
        followFilter.addFilter(glFilter, 0);
        followFilter.addFilter(appContext, 1);
        addFilter(textureFilter);
        addFilter(appContext);

        addStage(spriteSheet);
        addStage(group);
        addStage(textureShift);
        addStage(glFilter);
        addOutput(followFilter);
    }
}
