package app.core.crash;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import base.crash.core.CrashConfig;

public final class AppContext {

    public static void init() {
        AppEnv.Const.CrashHandler.init();
    }

    public static boolean isEnabled(String button) {
        return AppEnv.Const.CrashHandler.isEnabled(button);
    }

    public static void setup(Application application, CrashConfig config) {
        AppEnv.Const.CrashHandler.setup(config);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ANRCapture.nativeInit();
        }
    }

    public static void report(Throwable t) {
        AppEnv.Const.CrashHandler.report(t);
    }
}
