package app.app.effect.effect.effect;

import android.content.Context;

import app.filter.gl.ColorAdjustFilter2;
import app.glow.bloom.ThresholdPass;
import engine.gl.core.filter.ImageLoader2;

/**
 * The cartoon filter of the feature that downloads no file (FilterManager feature 1013): the
 * picture goes through the colour and colour-wheel passes the filter chains start with.
 */
public class LiveView extends ImageLoader2 {
    public LiveView(Context context) {
        ColorAdjustFilter2 colorFilter = new ColorAdjustFilter2();
        ThresholdPass colorWheel = new ThresholdPass(1, 2, 0.03f);
        colorFilter.addTarget(colorWheel);
        colorWheel.addTarget(this);
        addFilter(colorFilter);
        addOutput(colorWheel);
    }
}
