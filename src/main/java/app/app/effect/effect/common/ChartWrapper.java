package app.app.effect.effect.common;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class ChartWrapper extends KeyedFilter {
    public ChartWrapper(Context context) {
        super(context, "LkTHSI2h7");
    }
}
