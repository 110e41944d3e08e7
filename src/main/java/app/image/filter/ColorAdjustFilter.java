/*
 * Adjusts brightness, contrast and saturation in a two-input shader pass whose second input is a
 * bitmap loaded from an asset. The bitmap comes from a shared cache keyed by asset path and
 * becomes a GL texture only on the first draw after construction or release. setParam maps slider
 * values to shader ranges, onInit looks up the uniform locations, and onDraw pushes the current
 * values.
 */
package app.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.graphics.StringTable;
import app.filter2.FilterKeys;
import gles.render.core.filter.BaseFragment;
import app.gl.filter.SizeAwareFilter;
import app.render.gl.ConstructorMarker;

public class ColorAdjustFilter extends BaseFragment {

    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;
    public Bitmap bitmap;
    public int textureId;
    public float sigma;

    public ColorAdjustFilter(Context context, String assetPath) {
        super(2);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Filters built from the same asset path share one decoded bitmap; on a cache miss it is
        // decoded as RGB_565 without density scaling and then stored.
        bitmap = BitmapCache.getInstance().get(assetPath);
        if(bitmap == null) {
            bitmap = CompressedBitmapLoader.loadCompressedBitmap(context, assetPath, opts);
            BitmapCache.getInstance().put(assetPath, bitmap);
        }
    }

    public void setParam(String key, float value) {
        // Each key is checked on its own, so an unknown key leaves all three values unchanged. A
        // value of 5 gives brightness 0.0, saturation 1.0 and contrast 1.0, which match the field
        // defaults.
        if (key.equals(FilterKeys.BRIGHTNESS)) {
            // map from [0, 10] to [-0.3 ~ 0.3]
            this.brightness = 0.06f*value - 0.3f;
        }
        if (key.equals(FilterKeys.SATURATION)) {
            // map from [0, 10] to [0 ~ 2]
            this.saturation = 0.2f*value;
        }
        if (key.equals(FilterKeys.CONTRAST)) {
            // map from [4, 6] to [0.9 ~ 1.1]
            this.contrast = value * 0.1f + 0.5f;
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override
    public void release() {
        super.release();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            // Resetting to 0 makes the next draw upload the bitmap again.
            textureId = 0;
        }
    }

    @Override
    public void draw(int texture, SizeAwareFilter sourceStage, boolean bindTexture) {
        // input 0 is the source stage, input 1 is this filter's own texture
        if (stages.size() < 2 || !sourceStage.equals(stages.get(0))) {
            clearStages();
            addFilter(sourceStage, 0);
            addFilter(this, 1);
        }

        // Zero means no texture exists yet, either before the first draw or after release.
        if (textureId == 0) {
            textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
        }

        super.draw(textureId, this, bindTexture);

        super.draw(texture, sourceStage, bindTexture);
    }

    @Override
    public String getKey() {
        return StringTable.format(sigma);
    }
}
