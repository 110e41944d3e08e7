package app.main.effects.filters;

import android.content.Context;

import app.filter.gl.BitmapColorAdjustFilter;

/** The colour adjust stage over a bitmap of the assets; its parameters are set by name. */
public class EventTracker extends BitmapColorAdjustFilter {

    public EventTracker(Context context, String assetPath) {
        super(context, assetPath);
    }

    public void setValue(String name, float value) {
        setParam(name, value);
    }
}
