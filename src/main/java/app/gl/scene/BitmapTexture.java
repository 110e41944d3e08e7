/*
 * Loads a bitmap, shares it through a cache keyed by resource name, and pairs it with an incoming
 * stage as a second input. The bitmap becomes a GL texture only on first draw, and release deletes
 * that texture. So the upload runs wherever draw runs, which needs a current GL context.
 */
package app.gl.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.graphics.StringTable;
import gles.render.core.filter.BaseFragment;
import app.gl.filter.SizeAwareFilter;
import app.render.gl.ConstructorMarker;

public class BitmapTexture extends BaseFragment {

    public int textureId;
    public Bitmap bitmap;

    public BitmapTexture(Context context, String res) {
        super(2);

        // These options apply only on a cache miss. With inScaled false, the decoded size does not
        // depend on screen density.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(res);
        if (bitmap == null) {
            bitmap = CompressedBitmapLoader.loadCompressedBitmap(context, res, options);
            BitmapCache.getInstance().put(res, bitmap);
        }
    }

    @Override
    public void release() {
        super.release();
        // Zero means no texture exists. A repeated release skips the delete, and the next draw
        // uploads the bitmap again.
        if (textureId != 0) {
            int[] tid = new int[] { textureId };
            GLES20.glDeleteTextures(1, tid, 0);
            textureId = 0;
        }
    }

    @Override
    public void draw(int tid, SizeAwareFilter stage, boolean draw) {
        // Inputs must be the incoming stage first and this texture second
        if (stages.size() < 2 || !stage.equals(stages.get(0))) {
            clearStages();
            addFilter(stage, 0);
            addFilter(this, 1);
        }
        // The texture id is created once and reused by later draws until release resets it to
        // zero.
        if (textureId == 0) {
            textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
        }
        super.draw(textureId, this, draw);
        super.draw(tid, stage, draw);
    }

    @Override
    public String getKey() {
        return StringTable.textureFragmentShader();
    }
}
