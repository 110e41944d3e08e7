package app.app.effect.effect.runner;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class ModelRunner extends KeyedFilter {
    public ModelRunner(Context context) {
        super(context, "cdm451tXv");
    }
}
