package app.app.effect.effect.gl;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class AppContext extends KeyedFilter {
    public AppContext(Context context) {
        super(context, "NCTczRCZc");
    }
}
