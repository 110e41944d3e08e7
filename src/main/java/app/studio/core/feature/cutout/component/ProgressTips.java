package app.studio.core.feature.cutout.component;

import android.app.Dialog;
import android.content.Context;

/** The tips shown while the cutout runs. */
public final class ProgressTips {
    public static Dialog shown;

    private ProgressTips() {
    }

    /** Closes the tips shown (the context is not needed to close them). */
    public static void dismiss(Context context) {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
