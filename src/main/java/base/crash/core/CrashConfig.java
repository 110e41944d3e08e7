package base.crash.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.core.crash.BaseHandler;

/**
 * What the crash reporter is set up with: the app's name and version, where reports go, and the
 * handlers that see each crash in the order they were added.
 */
public abstract class CrashConfig {

    private final Application application;
    private final String appName;
    private final String versionName;
    private final int versionCode;
    private final boolean enabled;
    private final List<BaseHandler> handlers = new ArrayList<>();

    public CrashConfig(Application application, String appName, String versionName, int versionCode,
            boolean enabled) {
        this.application = application;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.enabled = enabled;
    }

    public abstract String getChannelId();

    public abstract String getServerUrl();

    public abstract String getHostName();

    public void addHandler(BaseHandler handler) {
        handlers.add(handler);
    }

    public List<BaseHandler> getHandlers() {
        return handlers;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
