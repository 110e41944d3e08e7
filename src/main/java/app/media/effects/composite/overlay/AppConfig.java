/*
 * Provides a cached bitmap as input 1 of a two-input BlendShader pass. The bitmap is taken from a
 * shared BitmapCache keyed by url, or loaded and stored there on first use. It is uploaded to a GL
 * texture on the first draw, and release deletes that texture.
 */
package app.media.effects.composite.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gl.filter.SizeAwareFilter;
import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.media.util.graphics.BlendShader;
import app.render.gl.ConstructorMarker;
import gles.render.core.filter.BaseFragment;

public class AppConfig extends BaseFragment {

    public Bitmap bitmap;

    public int textureId;

    public AppConfig(Context context, String url) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // On a cache hit nothing is loaded, so these options apply only to the first load for a
        // given url.
        bitmap = BitmapCache.getInstance().get(url);

        if (bitmap == null) {
            bitmap = CompressedBitmapLoader.loadCompressedBitmap(context, url, options);
            BitmapCache.getInstance().put(url, bitmap);
        }
    }

    @Override
    public String getFragmentShader() {
        return BlendShader.source();
    }


    @Override
    public void release() {
        super.release();
        // Zero means no texture. Resetting it makes a second release skip the delete and lets the
        // next draw upload again.
        if (textureId != 0) {
            int[] txtrIds = new int[]{textureId};
            GLES20.glDeleteTextures(1, txtrIds, 0);
            textureId = 0;
        }
    }

    @Override
    public void draw(int textureId, SizeAwareFilter filter, boolean forEncoding) {

        // Input 0 is the incoming filter, input 1 is this overlay's bitmap.
        boolean conditionChainFilter = stages.size() >= 2 && filter.equals(stages.get(0));

        if (!conditionChainFilter) {
            clearStages();
            addFilter(filter, 0);
            addFilter(this, 1);
        }

        if (this.textureId == 0) {
            this.textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
        }

        // The overlay's own texture is drawn before the incoming texture.
        super.draw(this.textureId, this, forEncoding);

        super.draw(textureId, filter, forEncoding);
    }

}
