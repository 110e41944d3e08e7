package app.app.effect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.filter.gl.BitmapColorAdjustFilter;
import engine.gl.core.filter.ImageLoader2;

/**
 * A downloaded cartoon filter of FilterManager.createFilter: the feature's filter files (by the
 * keys FilterManager.getKeysFor lists for it) drawn over the picture in turn, each with colour
 * adjustment; setParam takes the 0–10 control values (FilterKeys.PARAM_*) to every layer.
 */
public class KeyedFilter extends ImageLoader2 {
    public final List<BitmapColorAdjustFilter> layers = new ArrayList<>();

    public KeyedFilter(Context context, String... keys) {
        BitmapColorAdjustFilter last = null;
        for (String key : keys) {
            BitmapColorAdjustFilter layer = new BitmapColorAdjustFilter(context, key);
            if (last == null) {
                addFilter(layer);
            } else {
                last.addTarget(layer);
                addStage(layer);
            }
            layers.add(layer);
            last = layer;
        }
        if (last != null) {
            last.addTarget(this);
            addOutput(last);
        }
    }

    public void setParam(String key, float value) {
        for (BitmapColorAdjustFilter layer : layers) {
            layer.setParam(key, value);
        }
    }
}
