package app.editor.widget.sticker.common.bitmap.check;

import android.util.Log;

/**
 * Reports a sticker view asked to draw its layers before the photo layer holding the bitmap was set.
 */
public final class MissingBitmapReporter {
    public static final MissingBitmapReporter INSTANCE = new MissingBitmapReporter();

    private MissingBitmapReporter() {
    }

    public void report() {
        Log.w("MissingBitmapReporter", "sticker view drawn before its bitmap layer was set");
    }
}
