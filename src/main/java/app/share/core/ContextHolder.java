/*
 * Keeps one process-wide Context in a static field; ShareManager.init sets it, and getContext
 * returns null until then.
 */
package app.share.core;

import android.content.Context;

public class ContextHolder {

    public static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

}
