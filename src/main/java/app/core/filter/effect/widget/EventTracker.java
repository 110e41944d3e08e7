/*
 * Merges a colour-adjusted source and an AppConfig source in a two-input stage and sends the
 * result through a bitmap texture stage into this object. The constructor wires everything, and
 * setParam is the only way to tune the chain later.
 */
package app.core.filter.effect.widget;

import android.content.Context;

import app.filter.gl.CachedBitmapTexture;
import app.filter.gl.ColorAdjustFilter2;
import gfx.gl.image.filter.multi.MaskParams;

public class EventTracker extends gfx.gl.image.filter.ImageLoader2
{
    /**
     * Public so callers can reach the colour stage directly; setParam also writes to it.
     */
    public ColorAdjustFilter2 colorFilter = new ColorAdjustFilter2();

    public EventTracker(Context context, String video, int i) {
        AppConfig UiLoader = new AppConfig();
        MaskParams MaskParams = new MaskParams();
        CachedBitmapTexture UiText = new CachedBitmapTexture(context, video, i);
        // Both sources feed the two-input stage, whose result goes to the texture output.
        colorFilter.add(MaskParams);
        UiLoader.add(MaskParams);
        MaskParams.add(UiText);
        // The slot order decides the operands of the two-input stage: the colour stage is input 0
        // and AppConfig is input 1.
        MaskParams.setInput(colorFilter, 0);
        MaskParams.setInput(UiLoader, 1);
        UiText.add(this);
        addFilter(colorFilter);
        addFilter(UiLoader);
        setRoot(MaskParams);
        addOutput(UiText);
    }

    /**
     * Passes the key and value unchanged to the colour stage, which handles any unknown key.
     */
    public void setParam(String key, float value) {
        colorFilter.setParam(key, value);
    }
}
