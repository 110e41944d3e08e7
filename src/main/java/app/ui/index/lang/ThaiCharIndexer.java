/*
 * Skips one leading character when it is one of five listed code points, so the map lookup uses
 * the character after it.
 */
package app.ui.index.lang;

import android.content.Context;

public class ThaiCharIndexer extends CharIndexer {
    public ThaiCharIndexer(Context context) {
        super(context);
    }

    @Override
    public int getOffset(char c) {
        switch (c) {
            // 前导元音
            case 3648:
            case 3649:
            case 3650:
            case 3651:
            case 3652:
                // A name made of only such a character throws, because the offset points past its
                // end.
                return 1;
            default:
                return super.getOffset(c);
        }
    }
}
