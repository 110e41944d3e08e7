/*
 * Supplies an overlay filter that pairs an upstream filter's output with a bitmap loaded from a
 * path. The constructor only decodes or fetches the bitmap from a shared cache. The GL texture is
 * created on the first draw and deleted in release, and release resets the id so a later draw
 * uploads it again. getKey chooses the overlay shader from the scale taken from mode.
 */
package app.filter.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.editor.render.util.ShaderSources;
import gles.render.core.filter.BaseFragment;
import app.render.gl.ConstructorMarker;
import app.gl.filter.SizeAwareFilter;

public class CachedBitmapTexture extends BaseFragment {
    public Bitmap bitmap;
    public int textureId;
    public float scale;

    public CachedBitmapTexture(Context context, String path, int mode) {
        super(2);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, but keeps no alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // A cache hit skips decoding; on a miss the decoded bitmap is stored under the same path
        // for later instances.
        bitmap = BitmapCache.getInstance().get(path);
        if(bitmap == null) {
            bitmap = CompressedBitmapLoader.loadCompressedBitmap(context, path, opts);
            BitmapCache.getInstance().put(path, bitmap);
        }
        // The int widens to float, so mode 2 gives scale 2.0f.
        scale = mode;
    }

    @Override
    public String getKey() {
        return ShaderSources.overlayShader(scale);
    }

    @Override
    public void release() {
        super.release();
        // An id of 0 means nothing has been uploaded, because GL never hands out texture name 0.
        if(textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public void draw(int texture, SizeAwareFilter filter, boolean clean) {
        // Input 0 is the incoming source, input 1 is this filter's own bitmap
        if(stages.size() < 2 || !filter.equals(stages.get(0))) {
            // Reached when fewer than two stages exist or a different upstream filter arrives; the
            // same filter on later draws keeps the existing wiring.
            clearStages();
            addFilter(filter, 0);
            addFilter(this, 1);
        }
        // The bitmap is uploaded lazily on the GL thread
        if(textureId == 0) {
            textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
        }

        super.draw(textureId, this, clean);
        super.draw(texture, filter, clean);
    }
}
