package app.ui.index.lang;

import android.content.Context;

/** Index letters for the regional language IndexHelper picks it for, from the shared table. */
public class RegionalCharIndexer extends CharIndexer {

    public RegionalCharIndexer(Context context) {
        super(context);
    }
}
