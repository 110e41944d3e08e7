package app.app.effect.gl;

import android.content.Context;

import app.filter.gl.FilterChain;
import app.filter2.FilterKeys;

/** A square cartoon filter chain over one downloaded filter file (a plain picture). */
public class GlassLayer extends FilterChain {
    public GlassLayer(Context context, String key, int width) {
        super(context, key, width, FilterKeys.TYPE_BITMAP, true, 1);
    }
}
