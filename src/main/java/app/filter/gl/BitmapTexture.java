/*
 * Loads the picture for a path once, reusing a bitmap already cached under that path, and uploads
 * it as a GL texture on the first draw. Drawing makes sure the stage list holds the incoming
 * filter at index 0 and this object at index 1. It then draws the texture stage before the input
 * stage. A textureId of 0 marks that no texture has been uploaded.
 */
package app.filter.gl;

import gles.render.core.filter.BaseFragment;
import app.gl.filter.SizeAwareFilter;
import app.render.gl.ConstructorMarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.editor.render.util.ShaderSources;

public class BitmapTexture
        extends BaseFragment {
    public float textureSlot;
    public int textureId;
    public Bitmap bitmap;

    public BitmapTexture(Context context, String path, int slot) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(path);
        // On a cache miss, the loaded bitmap is stored under the path, so later instances with the
        // same path share it.
        if (bitmap == null) {
            bitmap = CompressedBitmapLoader.loadCompressedBitmap(context, path, options);
            BitmapCache.getInstance().put(path, bitmap);
        }
        textureSlot = slot;
    }

    @Override public void release() {
        super.release();
        // A textureId of 0 means no texture exists. Resetting it makes the next draw upload
        // the bitmap again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            textureId = 0;
        }
    }

    @Override public void draw(int previousTexture,
            SizeAwareFilter inputSlot,
            boolean refreshSurfaceSize) {

        // 输入源为第 0 路，位图纹理为第 1 路
        if (stages.size() < 2 || !inputSlot.equals(stages.get(0))) {
            // The list is rebuilt only when it has fewer than two stages or a different input sits
            // at index 0. Otherwise it is kept as is.
            clearStages();
            addFilter(inputSlot, 0);
            addFilter(this, 1);
        }

        if (textureId == 0) {
            textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
        }

        // The bitmap's texture goes through this stage first, and then previousTexture goes
        // through the input stage.
        super.draw(textureId, this, refreshSurfaceSize);

        super.draw(previousTexture, inputSlot, refreshSurfaceSize);
    }

    @Override public String getFragmentShader() {
        return ShaderSources.textureBlend(textureSlot);
    }
}
