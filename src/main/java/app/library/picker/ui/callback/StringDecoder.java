package app.library.picker.ui.callback;

import android.content.Context;

/** Gives the item layout of a picker view type. */
public interface StringDecoder {
    int decode(Context context, int viewType);
}
