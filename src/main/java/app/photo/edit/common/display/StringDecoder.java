package app.photo.edit.common.display;

import android.content.Context;

/** Screen sizes and dp conversion, from the display metrics of the given context. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
