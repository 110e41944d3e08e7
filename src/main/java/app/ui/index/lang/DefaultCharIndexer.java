package app.ui.index.lang;

import android.content.Context;

/** Index letters from the shared character table; unknown characters go under the other index. */
public class DefaultCharIndexer extends CharIndexer {

    public DefaultCharIndexer(Context context) {
        super(context);
    }
}
