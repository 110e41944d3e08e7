/*
 * Keeps one process-wide context: the first non-null context passed in wins, stored as its
 * application context whenever that is non-null.
 */
package app.ui.base;

import android.content.Context;

public class ContextHolder {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        if (ContextHolder.context != null) {
            return;
        }
        if (context == null) {
            return;
        }
        // With no application context yet, the given context is kept as it is.
        if (context.getApplicationContext() == null) {
            ContextHolder.context = context;
        } else {
            ContextHolder.context = context.getApplicationContext();
        }
    }
}
