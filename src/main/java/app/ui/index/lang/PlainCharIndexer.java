/*
 * Indexes names like CharIndexer but sends unmapped non-digit characters to OTHER_CHAR rather than
 * '#'.
 */
package app.ui.index.lang;

import android.content.Context;

public class PlainCharIndexer extends CharIndexer {

    public PlainCharIndexer(Context context) {
        super(context);
        hashUnknown = false;
    }

}
