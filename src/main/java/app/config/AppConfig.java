package app.config;

import android.app.Application;
import android.content.Context;

import java.util.List;

import app2.AppHolder.handler.BaseHandler;

import app.display.hdr.device.StringDecryptor;

/**
 * What the app's crash handler (app.cache.CrashHandler) is set up with: the app and process it guards, its
 * handlers, where reports go and how they are shown.
 */
public abstract class AppConfig {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    } 

    public static boolean isEnabled(Context ctx) {
        return true;
    }

    public abstract Application getApplication();

    /** The process the handler is set up for; null for the one it runs in. */
    public abstract String getProcessName();

    public abstract List<BaseHandler> getConfigList();

    /** Whether the crash handling runs under the watchdog of app.thread.ImageLoader2. */
    public abstract boolean isEnabled();

    /** How long the crash handling may take under the watchdog, in milliseconds. */
    public abstract long getSettings();

    public abstract int getVersionCode();

    /** The build's stack filter, sent with each report; a new one starts a new reporting session. */
    public abstract String getStackFilter();

    /** Whether a failure of the crash handling itself is reported. */
    public abstract boolean isUploadable();

    /** Whether a crash report is shown on the upload screen rather than sent by the service. */
    public abstract boolean isUiEnabled();

    public abstract String getServerUrl();

    public abstract String getAppKey();

    public abstract String getAppPackageName();
}
