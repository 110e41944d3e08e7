package app.module.core.support.helper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Notes at start whether the app runs debuggable or with a debugger attached.
 */
public final class DebuggerCheck2 {

    private static volatile boolean debugged;

    private DebuggerCheck2() {
    }

    public static void check(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debugged = debuggable || Debug.isDebuggerConnected();
    }
}
