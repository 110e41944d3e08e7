/*
 * Blends a bitmap overlay with an incoming filter through a two-input fragment. The bitmap is
 * loaded once per url through a shared cache, uploaded as a GL texture on the first draw, and
 * deleted on release.
 */
package app.media.effects.composite.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.media.util.graphics.BitmapLoader;
import app.media.util.graphics.BlendShader;
import glkit.render.engine.core.GlFilter;
import glkit.render.engine.filter.BaseFragment;
import glkit.render.engine.texture.TextureUtils;

public class AppConfig extends BaseFragment {

    public Bitmap bitmap;

    public int textureId;

    public AppConfig(Context context, String url) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // On a cache hit, instances with the same url share one Bitmap. On a miss, the bitmap is
        // loaded unscaled in RGB_565 and then cached.
        bitmap = BitmapCache.getInstance().get(url);

        if (bitmap == null) {
            bitmap = BitmapLoader.load(context, url, options);
            BitmapCache.getInstance().put(url, bitmap);
        }
    }

    @Override
    public String getName() {
        return BlendShader.source();
    }


    @Override
    public void release() {
        super.release();
        if (textureId != 0) {
            int[] txtrIds = new int[]{textureId};
            GLES20.glDeleteTextures(1, txtrIds, 0);
            // The reset means a second release deletes nothing and a later draw uploads the
            // texture again.
            textureId = 0;
        }
    }

    @Override
    public void draw(int textureId, GlFilter filter, boolean forEncoding) {

        // Input 0 is the incoming filter, input 1 is this overlay's bitmap.
        boolean conditionChainFilter = inputs.size() >= 2 && filter.equals(inputs.get(0));

        // This rewires when fewer than two inputs exist or slot 0 holds another filter. For
        // example, the first draw, with zero inputs, rewires, but repeated draws from the same
        // filter do not.
        if (!conditionChainFilter) {
            clearChildren();
            connect(filter, 0);
            connect(this, 1);
        }

        // The upload waits for the first draw, so the constructor makes no GL calls.
        if (this.textureId == 0) {
            this.textureId = TextureUtils.upload(bitmap);
        }

        super.draw(this.textureId, this, forEncoding);

        // The parameter textureId shadows the field, so this pass uses the incoming texture, not
        // the overlay's.
        super.draw(textureId, filter, forEncoding);
    }

}
