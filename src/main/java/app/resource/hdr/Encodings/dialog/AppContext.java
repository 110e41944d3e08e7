package app.resource.hdr.Encodings.dialog;

import android.app.Activity;
import android.app.Dialog;

/** The dialog that the app's own dialogs build on: a Dialog of the given activity and theme. */
public class AppContext extends Dialog {

    public AppContext(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
