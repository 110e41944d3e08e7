package app.editor.base.util.display;

import android.content.Context;

/** Screen sizes and dp conversion, from the display metrics of the given context. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
