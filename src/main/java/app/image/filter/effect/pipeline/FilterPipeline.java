package app.image.filter.effect.pipeline;

import android.content.Context;

import app.filter.gl.BitmapColorAdjustFilter;
import app.gl.filter2.FilterGroup;
import render.gl.core.filter.ImageLoader2;
import render.gl.core.filter.animation.Animator2;
import app.gl.filter.chain.TextureParams;
import render.gl.core.filter.chain.TextureShift;
import render.gl.core.filter.context.AppContext;
import render.gl.core.filter.sprite.SpriteSheet;

public class FilterPipeline extends ImageLoader2 {

    public FilterGroup group;
    public BitmapColorAdjustFilter glFilter;
    public AppContext appContext = new AppContext();

    public FilterPipeline(Context context) {
        SpriteSheet spriteSheet = new SpriteSheet(2, 1.0f);
        TextureParams textureFilter = new TextureParams(2, 2.0f, 0.04f);
        group = new FilterGroup(context, 2.0f, 3.0f);
        // The shift is -1.0f*3.0f, which is -3.0.
        TextureShift textureShift = new TextureShift(-1.0f*3.0f, 1);
        glFilter = new BitmapColorAdjustFilter(context, "fNogvpjfC");

        // Data flows textureFilter → group → spriteSheet → textureShift → glFilter → followFilter.
        textureFilter.add(group);
        group.add(spriteSheet);
        spriteSheet.add(textureShift);
        textureShift.add(glFilter);

        Animator2 followFilter = new Animator2();
        glFilter.add(followFilter);
        appContext.add(followFilter);

        followFilter.add(this);
        // followFilter takes glFilter at input 0 and appContext at input 1.
        followFilter.attach(glFilter, 0);
        followFilter.attach(appContext, 1);
        attach(textureFilter);
        attach(appContext);

        // textureFilter and followFilter are not tracked. followFilter is registered as a clip
        // instead.
        track(spriteSheet);
        track(group);
        track(textureShift);
        track(glFilter);
        addClip(followFilter);
    }
}
