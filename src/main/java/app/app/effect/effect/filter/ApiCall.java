package app.app.effect.effect.filter;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class ApiCall extends KeyedFilter {
    public ApiCall(Context context) {
        super(context, "cxG6aU2gz", "hV9nWll8o");
    }
}
