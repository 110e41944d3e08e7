/*
 * Static holder that the host fills with callbacks and providers at startup and that other code
 * reads back through getters. Three setters accept only their first call, each guarded by its own
 * AtomicBoolean flag, while the value source and library loader can be replaced at any time.
 * Bundle handlers collect in a shared set guarded by the class lock. registerStats ties config
 * events to refreshes of AppRegistry and also refreshes once immediately.
 */
package app.core.thread.config;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.channel.AppInfo;
import app.notice.AppInfoProvider;
import app.config3.NativeLibLoader.LibraryLoader;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubb7ubb7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb7ubbeubb0ubb8ubaa.AppRegistry;

import app.display.hdr.device.StringDecoder;

public class CloudConfig {

    public static  ValueSource faceFusionResultLive;
    public static  CloudCallback cloudCallback;
    public static  StatsListener statsListener;
    public static AppInfoProvider appInfoProvider;
    public static LibraryLoader libraryLoader;
    public final static Set<BundleHandler> appContexts = new HashSet<>();

    /**
     * Only the first call counts, even if it passes null: the flag is set before the null check,
     * so a later non-null listener is ignored.
     */
    public static void valueSource(StatsListener statsListener) {
        if (statsListenerSet.compareAndSet(false, true)) {
            if (statsListener != null) {
                CloudConfig.statsListener = statsListener;
            }
        }
    }

    /**
     * Refreshes or reloads the registry when an event's details contain the respective decoded
     * key; the two checks are independent, so one event can trigger both.
     */
    public static void registerStats() {
        AppInfo.addEventListener(new AppInfo.EventListener2() {
            @Override
            public void onEvent(String event, Map<String, String> details) {
                if (details.containsKey(StringDecoder.decode(""))) {
                    AppRegistry.getInstance().refresh(1);
                }
                if (details.containsKey(StringDecoder.decode(""))) {
                    AppRegistry.getInstance().reload();
                }
            }
        });
        // Runs one refresh and reload right away so the registry is current before any event
        // arrives.
        AppRegistry.getInstance().refresh(1);
        AppRegistry.getInstance().reload();
    }

    public static void configSourceSet(ValueSource configSource) {
        faceFusionResultLive = configSource;
    }


    public static CloudCallback getCloudCallback() {
        return cloudCallback;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public static ValueSource getFaceFusionResultLive() {
        return faceFusionResultLive;
    }

    /**
     * Same first-call rule as valueSource: the flag is spent even when the argument is null.
     */
    public static void setAppInfoProvider(AppInfoProvider appInfoProvider) {
        if (attemptCount.compareAndSet(false, true)) {
            if (appInfoProvider != null) {
                CloudConfig.appInfoProvider = appInfoProvider;
            }
        }
    }

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        CloudConfig.libraryLoader = libraryLoader;
    }


    public static StatsListener getStatsListener() {
        return statsListener;
    }

    public interface BundleHandler {
        void handle(Bundle extras, Context context);

    }

    /**
     * Returns a read-only view backed by the live set, so handlers added later appear through it.
     */
    public static synchronized Set<BundleHandler> getAppContexts() {
        return Collections.unmodifiableSet(appContexts);
    }

    public static LibraryLoader getLibraryLoader() {
        return libraryLoader;
    }
    /**
     * Null handlers are ignored, and adding an equal handler twice keeps a single entry.
     */
    public static synchronized void addAppContext(BundleHandler context) {
        if (context != null) {
            appContexts.add(context);
        }
    }


    public interface ValueSource {
        String getValue();
    }

    public interface StatsListener {
        void onStats(String event, int code, Bundle extra);
    }

    public interface CloudCallback {
        String getString(String thirdPartyString, String value);


        void addListener(app.channel.AppInfo.UpdateListener updateListener, String... configKeys);
        void bind(AppInfo.EventListener2 preference, String... key);
        String getConfig(String configName, String key, String defaultValue);
    }

    // Each setter guarded by one of these flags takes effect only on its first call.
    public static AtomicBoolean statsListenerSet = new AtomicBoolean(false);
    public static AtomicBoolean cloudCallbackSet = new AtomicBoolean(false);
    /**
     * Guards setAppInfoProvider.
     */
    public static AtomicBoolean attemptCount = new AtomicBoolean(false);


    /**
     * First call only; a null first argument leaves cloudCallback unset and blocks later calls
     * from setting it.
     */
    public static void setCloudCallback(CloudCallback cloudCallback) {
        if (cloudCallbackSet.compareAndSet(false, true)) {
            if (cloudCallback != null) {
                CloudConfig.cloudCallback = cloudCallback;
            }
        }
    }
}
