/*
 * Builds a color-adjusted copy of one bitmap by multiplying three color matrices: one for
 * saturation, one for brightness and one for contrast. The setters turn integer slider values into
 * matrix parameters. render then rebuilds only the matrix for the requested mode and combines all
 * three, so each call applies the latest value of every adjustment to the same source.
 */
package app.photo.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoEnhancer {

    //饱和度、亮度，对比度的加强类型
    public final int MODE_SATURATION = 0;
    public final int MODE_BRIGHTNESS = 1;
    public final int MODE_CONTRAST = 2;

    public Bitmap source;
    //饱和度
    public float saturation = 1;//Default value
    //亮度
    public float brightness = 0;
    //对比度
    public float contrast = 1;

    /**
     * These matrices are created lazily by render and kept between calls, so an adjustment made in
     * one call still applies when a later call renders another mode.
     */
    public ColorMatrix combinedMatrix = null;
    public ColorMatrix saturationMatrix = null;
    public ColorMatrix contrastMatrix = null;
    public ColorMatrix brightnessMatrix = null;

    public PhotoEnhancer(Bitmap bitmap) {
        this.source = bitmap;
    }

    /**
     * 设置饱和度
     */
    public void setSaturation(int value) {
        // Maps the value around 128: 128 gives 1.0 (no change), 0 gives 0.0 (gray) and 192 gives
        // 1.5.
        saturation = (float) value * 1.0F / 128.0F;
    }

    /**
     * 设置对比度
     */
    public void setContrast(int value){
        // Integer division halves the value before the float step: 128 becomes 128 and so 1.0, 0
        // becomes 64 and so 0.5, and 255 becomes 191 and so about 1.49.
        value = (value / 2 + 64 );
        contrast = (float)(value / 128.0);
    }

    /**
     * 设置亮度
     */
    public void setBrightness(int value){
        // This is the offset added to each color channel: 128 gives 0 and 0 gives -128.
        brightness = (value - 128);
    }

    public Bitmap render(int type){
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (combinedMatrix == null){
            combinedMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null){
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null){
            contrastMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null){
            brightnessMatrix = new ColorMatrix();
        }
        switch (type){
            case MODE_SATURATION:
                saturationMatrix.reset();
                saturationMatrix.setSaturation(saturation);
                break;
            case MODE_BRIGHTNESS:
                brightnessMatrix.reset();
                brightnessMatrix.set(new float[]{
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0
                });
                break;
            case MODE_CONTRAST:
                float scale = contrast;
                // The offset keeps channel value 128 fixed. With scale 1.5, translate is -64, and
                // 128 * 1.5 - 64 = 128, while other values spread away from it.
                float translate = (1.0F - scale) * 128.0F;
                contrastMatrix.reset();
                contrastMatrix.set(new float[]{
                        scale, 0, 0, 0, translate,
                        0, scale, 0, 0, translate,
                        0, 0, scale, 0, translate,
                        0, 0, 0, 1, 0
                });
                break;
        }
        combinedMatrix.reset();
        // postConcat applies each matrix after the previous one, so saturation runs first, then
        // brightness, then contrast.
        combinedMatrix.postConcat(saturationMatrix);
        combinedMatrix.postConcat(brightnessMatrix);
        combinedMatrix.postConcat(contrastMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));

        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }


}
