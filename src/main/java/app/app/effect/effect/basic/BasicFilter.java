package app.app.effect.effect.basic;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class BasicFilter extends KeyedFilter {
    public BasicFilter(Context context) {
        super(context, "BIjtPldDL");
    }
}
