package app.image.filter;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter over one downloaded filter file, by its key. */
public class ShapeSprite extends KeyedFilter {
    public ShapeSprite(Context context, String key) {
        super(context, key);
    }
}
