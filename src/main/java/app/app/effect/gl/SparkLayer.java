package app.app.effect.gl;

import android.content.Context;

import app.filter.gl.FilterChain;

/** A cartoon filter chain over one downloaded filter file, as FilterChain builds it. */
public class SparkLayer extends FilterChain {
    public SparkLayer(Context context, String key, int width, int sType, boolean isSquare, int colorWheelStyle) {
        super(context, key, width, sType, isSquare, colorWheelStyle);
    }
}
