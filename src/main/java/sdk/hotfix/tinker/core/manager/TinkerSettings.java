package sdk.hotfix.tinker.core.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The patch module's settings for the running app. */
public final class TinkerSettings {
    private final boolean debug;

    private TinkerSettings(boolean debug) {
        this.debug = debug;
    }

    public static TinkerSettings isMainProcess(Context context) {
        return new TinkerSettings((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /** A debuggable build. */
    public boolean isDebug() {
        return debug;
    }
}
