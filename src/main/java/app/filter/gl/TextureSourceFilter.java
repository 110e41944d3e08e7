package app.filter.gl;

import engine.gl.core.filter.ImageLoader2;
import engine.gl.core.filter.sprite.SpriteSheet;

import android.content.Context;

public class TextureSourceFilter
        extends ImageLoader2 {

    public TextureSourceFilter(Context context,String path, int id) {
        // The 1 and 2.0f are passed through unchanged.
        SpriteSheet contrastSlot = new SpriteSheet(1, 2.0f);

        DimenUtils bitmapTexture = new DimenUtils(context, path, id);
        // This makes the chain contrastSlot, bitmapTexture, this filter. The two are then
        // registered with this group through addFilter and addOutput.
        contrastSlot.addTarget(bitmapTexture);

        bitmapTexture.addTarget(this);
        addFilter(contrastSlot);
        addOutput(bitmapTexture);
    }
}
