package app.config3;

import android.content.Context;

/** The name of a context's default prefs file. */
public final class PrefsName {

    private PrefsName() {
    }

    public static String forContext(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
