package app.gl.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.core.graphics.bitmap.TextureKeys;
import engine.gl.core.filter.BaseFragment;
import engine.gl.core.stage.FilterStage;
import engine.gl.core.util.TextureUtils;

public class BitmapTexture extends BaseFragment {

    public int textureId;
    public Bitmap bitmap;

    public BitmapTexture(Context context, String res) {
        super(2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Bitmaps are shared through the cache under res, so these options apply only on a miss,
        // and a cached bitmap keeps its first decode config.
        bitmap = BitmapCache.getInstance().get(res);
        if (bitmap == null) {
            bitmap = CompressedBitmapLoader.decode(context, res, options);
            BitmapCache.getInstance().put(res, bitmap);
        }
    }

    @Override
    public void release() {
        super.release();
        // Only the GL texture is freed, because the cached bitmap may be shared. Zeroing the id
        // makes the next draw upload again.
        if (textureId != 0) {
            int[] tid = new int[] { textureId };
            GLES20.glDeleteTextures(1, tid, 0);
            textureId = 0;
        }
    }

    @Override
    public void draw(int tid, FilterStage stage, boolean draw) {
        // Inputs must be the incoming stage first and this texture second
        if (children.size() < 2 || !stage.equals(children.get(0))) {
            clear();
            addChild(stage, 0);
            addChild(this, 1);
        }
        // Zero means no texture yet, so the upload waits for the first draw.
        if (textureId == 0) {
            textureId = TextureUtils.upload(bitmap);
        }
        super.draw(textureId, this, draw);
        super.draw(tid, stage, draw);
    }

    @Override
    public String getKey() {
        return TextureKeys.keyName();
    }
}
