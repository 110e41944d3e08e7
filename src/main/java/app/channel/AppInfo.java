package app.channel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide holder: the application context, the app's package and channel facts, the config values of the
 * asset .prop files (with the values a cloud update puts over them), the listeners of those values, and the event
 * log. The application hands itself over once through {@link #init(Application)}.
 */
public final class AppInfo {

    private static final String TAG = "AppInfo";
    private static final String PREFS = "app_info";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_REPORTED = "reported_names";
    private static final String KEY_LAST_REPORT = "last_report_time";
    /** The prefs file and keys that the account code keeps the VIP state in. */
    private static final String VIP_STATUS_SP = "vip_status_sp";
    private static final String KEY_VIP_STATUS = "key_vip_status";
    private static final String KEY_VIP_END_TIME = "key_vip_end_time";
    /** The prefs file of app.prefs.DefaultPrefs. */
    private static final String DEFAULT_PREFS = "_default";

    public static Application context;
    /** The channel number of this install, and the number above which a channel counts as a promotion channel. */
    public static int channelId;
    public static int channelLimit = 100000;
    /** Whether the promotion lists keep every entry instead of dropping the filtered tags. */
    public static boolean skipFilter;

    private static long startTime = System.currentTimeMillis();
    private static volatile long lastFetchTime;
    private static boolean pendingFlag;

    private static final Map<String, Properties> assetConfigs = new HashMap<>();
    private static final Map<String, Map<String, String>> cloudConfigs = new HashMap<>();
    private static final Map<String, List<UpdateListener>> updateListeners = new HashMap<>();
    private static final List<EventListener2> eventListeners = new CopyOnWriteArrayList<>();

    private AppInfo() {
    }

    /** Told when a config file has new values. */
    public interface UpdateListener {
        void onCloudFileUpdated(String file);
    }

    /** Told of each config update with the keys and values that came. */
    public interface EventListener2 {
        void onEvent(String event, Map<String, String> details);
    }

    /** The shared default prefs file (the one app.prefs.DefaultPrefs reads). */
    public static final class DefaultPrefs {
        private DefaultPrefs() {
        }

        public static void put(String key, String value) {
            getContext().getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static synchronized void init(Application application) {
        if (context != application) {
            context = application;
            startTime = System.currentTimeMillis();
            try {
                ApplicationInfo info = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    channelId = info.metaData.getInt("channel_id", channelId);
                }
            } catch (Exception e) {
                Log.w(TAG, "no channel meta-data", e);
            }
        }
    }

    // ---- the context --------------------------------------------------------------------------------------------

    @SuppressLint("PrivateApi")
    public static Application getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    init((Application) app);
                }
            } catch (Exception e) {
                Log.w(TAG, "no application yet", e);
            }
        }
        return context;
    }

    public static Application getInstance() {
        return getContext();
    }

    public static Application getApplication() {
        return getContext();
    }

    public static Application getApplicationContext() {
        return getContext();
    }

    public static Application getApp() {
        return getContext();
    }

    /** The context the page's broadcast receivers are registered on. */
    public static Context createReceiver() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** The context that the disk caches are made from. */
    public static Application getCacheDir() {
        return getContext();
    }

    /** The context that the plugin files are unpacked under. */
    public static Application getDataDir() {
        return getContext();
    }

    /** The context that the report calls are made with. */
    public static Application getBaseUrl() {
        return getContext();
    }

    /** The context that the channel's native ads are made with. */
    public static Application getChannelId() {
        return getContext();
    }

    // ---- package, process and device facts ------------------------------------------------------------------------

    private static PackageInfo packageInfo(Context ctx, String pkg) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context ctx, String pkg) {
        return !TextUtils.isEmpty(pkg) && packageInfo(ctx, pkg) != null;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(getContext(), getContext().getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(getContext(), getContext().getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName2() {
        return getVersionName();
    }

    public static String getAppName() {
        Application app = getContext();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    public static String getAppId() {
        return getContext().getPackageName();
    }

    /** The id of this install: made once and kept. */
    public static synchronized String getClientId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    public static String getChannelId2() {
        return String.valueOf(channelId);
    }

    public static String getChannelIdValue() {
        return getChannelId2();
    }

    public static boolean isEnabledForChannel() {
        return channelId <= channelLimit;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getBuildTag() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? getAppId() + "/" + getVersionName() : agent;
    }

    /** The small notification icon: the app's own icon. */
    public static int getDefaultIcon() {
        return getContext().getApplicationInfo().icon;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static boolean isMainProcess() {
        return isInMainProcess(getContext());
    }

    public static boolean isInMainProcess(Context ctx) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == Process.myPid()) {
                        name = process.processName;
                    }
                }
            }
        }
        return name == null || name.equals(ctx.getPackageName());
    }

    public static boolean isTestMode() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestBuild() {
        return isTestMode();
    }

    public static boolean isBlocked() {
        return false;
    }

    public static boolean isReady() {
        return getContext() != null;
    }

    public static boolean isEnabled() {
        return getContext() != null;
    }

    /** Whether this is the first run of the install (never updated since). */
    public static boolean isFirstLaunch() {
        PackageInfo info = packageInfo(getContext(), getContext().getPackageName());
        return info == null || info.firstInstallTime == info.lastUpdateTime;
    }

    /** Whole days since the app was installed. */
    public static long getDays() {
        PackageInfo info = packageInfo(getContext(), getContext().getPackageName());
        if (info == null) {
            return 0;
        }
        return (System.currentTimeMillis() - info.firstInstallTime) / 86400000L;
    }

    /** The number of days after install in which the timed offers run. */
    public static int getLimit() {
        try {
            return Integer.parseInt(getConfigValue("timer_days_limit", "7"));
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /** Whether the device has a page for this app's settings to send the user to. */
    public static boolean hasSettingsPage() {
        Application app = getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null));
        return intent.resolveActivity(app.getPackageManager()) != null;
    }

    // ---- VIP state, as the account code stores it -----------------------------------------------------------------

    public static int getVipStatus() {
        return getContext().getSharedPreferences(VIP_STATUS_SP, Context.MODE_PRIVATE).getInt(KEY_VIP_STATUS, 0);
    }

    public static boolean isVip() {
        SharedPreferences vip = getContext().getSharedPreferences(VIP_STATUS_SP, Context.MODE_PRIVATE);
        return System.currentTimeMillis() < vip.getLong(KEY_VIP_END_TIME, 0L) && vip.getInt(KEY_VIP_STATUS, 0) == 1;
    }

    /** The licence check of the app's server: there is none to pass here. */
    public static boolean isAuthCheckPassed() {
        return false;
    }

    // ---- the pending home refresh ---------------------------------------------------------------------------------

    public static Boolean pendingEnabled() {
        return Boolean.TRUE;
    }

    public static synchronized boolean pendingFlag() {
        return pendingFlag;
    }

    public static synchronized void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    public static void onResume() {
        setPendingFlag(true);
    }

    public static void cleanup(Context ctx) {
        setPendingFlag(false);
    }

    // ---- config values --------------------------------------------------------------------------------------------

    private static synchronized Properties assetConfig(String file) {
        Properties props = assetConfigs.get(file);
        if (props == null) {
            props = new Properties();
            Application app = getContext();
            if (app != null && !TextUtils.isEmpty(file)) {
                try (InputStream in = app.getAssets().open(file)) {
                    props.load(in);
                } catch (Exception e) {
                    // no such asset: its keys take their defaults
                }
            }
            assetConfigs.put(file, props);
        }
        return props;
    }

    /** A value of a config file: the cloud's value, else the asset's, else the default. */
    public static String getConfigValue(String file, String key, String defaultValue) {
        synchronized (AppInfo.class) {
            Map<String, String> cloud = cloudConfigs.get(file);
            if (cloud != null && cloud.containsKey(key)) {
                return cloud.get(key);
            }
        }
        return assetConfig(file).getProperty(key, defaultValue);
    }

    /** A value of the app's own config (the keys that no file names). */
    public static String getConfigValue(String key, String defaultValue) {
        return getConfigValue("", key, defaultValue);
    }

    public static String getValue(String file, String key, String defaultValue) {
        return getConfigValue(file, key, defaultValue);
    }

    public static String getString(String file, String key, String defaultValue) {
        return getConfigValue(file, key, defaultValue);
    }

    public static String getBooleanConfig(String file, String key, String defaultValue) {
        return getConfigValue(file, key, defaultValue);
    }

    public static String getConfigValueOrDefault(String file, String key, String defaultValue) {
        String value = getConfigValue(file, key, defaultValue);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static long getLastFetchTime() {
        return lastFetchTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    /** Drops the cloud values kept for these config files; their keys read the asset's or the default again. */
    public static synchronized void evictConfigs(Collection<String> files) {
        for (String file : files) {
            cloudConfigs.remove(file);
        }
    }

    /** Takes new values of a config file (from the cloud sync) and tells the listeners of that file. */
    public static void updateConfig(String file, Map<String, String> values) {
        List<UpdateListener> listeners;
        synchronized (AppInfo.class) {
            Map<String, String> cloud = cloudConfigs.get(file);
            if (cloud == null) {
                cloud = new HashMap<>();
                cloudConfigs.put(file, cloud);
            }
            cloud.putAll(values);
            lastFetchTime = System.currentTimeMillis();
            List<UpdateListener> registered = updateListeners.get(file);
            listeners = registered == null ? new ArrayList<UpdateListener>() : new ArrayList<>(registered);
        }
        for (UpdateListener listener : listeners) {
            listener.onCloudFileUpdated(file);
        }
        for (EventListener2 listener : eventListeners) {
            listener.onEvent(file, values);
        }
    }

    public static synchronized void registerUpdateListener(UpdateListener listener, String file) {
        List<UpdateListener> listeners = updateListeners.get(file);
        if (listeners == null) {
            listeners = new ArrayList<>();
            updateListeners.put(file, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void registerListener(UpdateListener listener, String file) {
        registerUpdateListener(listener, file);
    }

    public static void addEventListener(EventListener2 listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    // ---- events ---------------------------------------------------------------------------------------------------

    /** Logs one event: its name, its code and its values. */
    public static void report(String name, int code, Bundle bundle) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, name + " " + code + " " + bundle);
        }
    }

    public static void reportEvent(String name, int code, Bundle bundle) {
        report(name, code, bundle);
    }

    public static void reportEvent(Context ctx, int code, Bundle bundle) {
        report(ctx.getPackageName(), code, bundle);
    }

    public static void logEvent(String name, int code, Bundle bundle) {
        report(name, code, bundle);
    }

    public static void track(String name, int code, Bundle bundle) {
        report(name, code, bundle);
    }

    public static void navigate(String module, int to, Bundle extras) {
        report(module, to, extras);
    }

    /** Whether an update of this module name has not been reported yet. */
    public static boolean shouldReport(String name) {
        return !prefs().getStringSet(KEY_REPORTED, new HashSet<String>()).contains(name);
    }

    /** Keeps the module names just reported, and when, so that each is reported once. */
    public static <T> void recordAll(Context ctx, Collection<String> names, long time, Map<String, ? extends List<T>> indexes) {
        Set<String> reported = new HashSet<>(prefs().getStringSet(KEY_REPORTED, new HashSet<String>()));
        reported.addAll(names);
        prefs().edit().putStringSet(KEY_REPORTED, reported).putLong(KEY_LAST_REPORT, time).apply();
    }

    private static SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The channel switch's config, once loaded. */
    public static volatile app2.config.app.AppConfig config;

    public static app2.config.app.AppConfig getConfig() {
        return config;
    }

    /** Drops the loaded config after the auth flag has been applied. */
    public static void stop() {
        config = null;
    }
}
