/*
 * Declares a callback that maps a Context and an int state to an int result.
 */
package example.app.ui.callback;

import android.content.Context;

public  interface StringDecoder {
    int decode(Context context, int fileState);
}
