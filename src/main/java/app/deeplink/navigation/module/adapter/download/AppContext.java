/*
 * Sets up crash reporting for the application through one call to init. It builds a CrashConfig
 * whose channel, server URL and host are read from AppInfo and ServerConfig when asked for. It
 * then registers two handlers in order: one that absorbs two known error messages raised off the
 * main thread in Google Play services code and reports them instead, and a CrashLogCollector.
 * Finally it passes the config to CrashReporter.init, so the handlers must be added before that
 * last step.
 */
package app.deeplink.navigation.module.adapter.download;

import android.app.Application;
import android.os.Looper;

import com.qq.e.R;

import app.deeplink.navigation.module.update.ServerConfig;
import app.account.dialog.CrashLogCollector;
import app.core.crash.BaseHandler;
import base.crash.core.CrashConfig;
import app.core.crash.CrashContext;
import app.core.crash.CrashReporter;
import base.info.core.AppInfo;

public class AppContext {

    private static final String VERSION_NAME = "1.1.1.101.1002";
    private static final int VERSION_CODE = 13;

    public static void init(Application application) {
        CrashConfig config = new CrashConfig(
                application,
                application.getString(R.string.app_name),
                VERSION_NAME,
                VERSION_CODE,
                true) {
            @Override
            public String getChannelId() {
                return AppInfo.getChannelId2();
            }

            @Override
            public String getServerUrl() {
                return ServerConfig.getServerUrl();
            }

            @Override
            public String getHostName() {
                return AppInfo.getServerHost();
            }
        };

        config.addHandler(new BaseHandler() {
            @Override
            public HandlerResult handle(Thread thread, Throwable throwable) {
                // Main-thread crashes are never absorbed here; returning UNHANDLED leaves them to
                // the later handlers and the default handling.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return HandlerResult.UNHANDLED;
                }
                String error = throwable.getMessage();
                // Only a non-null message containing one of these two exact texts qualifies; a
                // null message falls straight through to UNHANDLED.
                if (error != null && (
                        error.contains("Results have already been set") ||
                                error.contains("Attempt to invoke interface method 'void com.google.android.gms.ads.internal.webview.i.d()' on a null object reference"))) {
                    // The check uses the top frame of the thread's current stack, not the
                    // throwable's own trace; an empty array means no match and the crash stays
                    // unhandled.
                    StackTraceElement[] stackTraceElements = thread.getStackTrace();
                    if (stackTraceElements.length > 0) {
                        String stack = stackTraceElements[0].toString();
                        if (stack.contains("com.google.android.gms")) {
                            reportCrash(throwable);
                            return HandlerResult.HANDLED;
                        }
                    }
                }
                return HandlerResult.UNHANDLED;
            }

            @Override
            public void onCrash(CrashContext context, Thread thread, Throwable throwable) {
                // 空实现
            }

            public final void reportCrash(Throwable throwable) {
                CrashReporter.report(throwable);
            }
        });

        config.addHandler(new CrashLogCollector());

        CrashReporter.init(application, config);
    }

}
