/* Stand-in for GlideWebpDecoder (com.bumptech.glide.integration.webp, not served): the animated WebP drawable type
   that callers name as a Class token for optionalTransform. No WebP decoder is registered here, so Glide never makes one. */
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** An animated WebP picture; without the decoder it has no frames and draws nothing. */
public class WebpDrawable extends Drawable {
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
