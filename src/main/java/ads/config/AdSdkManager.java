/*
 * Starts the ad mediation SDK once per process and loads the network adapters it finds, in two
 * passes keyed by thread mode. initSdk stores the application context and config reader in static
 * fields, loads main-thread adapters at once, then loads work-thread adapters either on a
 * background executor or on the caller's thread. loadAdapters pulls the registry for one mode,
 * screens and initializes each network, and reports every skip or failure plus a closing summary
 * through dispatched events. A pause flag and a stored switch decide whether isEnabled reports the
 * SDK as active.
 */
package ads.config;

import static app.display.hdr.device.StringDecryptor.decrypt;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import adapter.AdapterRegistry;
import adapter.Result;
import adapter.ValueConsumer;
import app.ads.sdk.logging.Logger;
import app.analytics.dispatch.params.EventParams;
import app.adblock.prefs.NetworkFlags;
import app.adblock.prefs.RemoteConfig;
import app.adblock.prefs.SwitchStore;
import app.ads.tracking.ActivityTracker;
import app.ads.sdk.runtime.concurrent.TaskRunner;
import app.channel.AppInfo;

public class AdSdkManager {

    public static boolean initialized;

    public static Context appContext;

    public static ConfigReader configReader;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Starts true in the static block, so isEnabled stays false until setPaused(false) is called,
     * whatever the switch store holds.
     */
    public static boolean paused;

    static {
        decrypt("");
        decrypt("");
        decrypt("");
        paused = true;
    }

    public static void setPaused(boolean pause) {
        paused = pause;
    }

    /**
     * Both conditions must hold: not paused, and the switch store for the app context reports on.
     */
    public static boolean isEnabled() {
        return !paused && SwitchStore.getInstance(AppInfo.getContext()).isOn();
    }

    /**
     * configReader is only set by initSdk, so before init this does nothing instead of loading
     * adapters.
     */
    public static void loadOnMainThread(Context context) {
        if (configReader != null) {
            loadAdapters(context, Adapter.ThreadMode.MainThread);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Application application, ConfigReader configReader) {
        initSdk(application, configReader, true);
    }

    /**
     * When {@code dirty} is set, the work-thread adapters are loaded asynchronously,
     * otherwise they are loaded on the calling thread.
     */
    public static void initSdk(Application application, ConfigReader configReader, boolean dirty) {
        // Both argument checks throw before initialized is set, so a call rejected here leaves the
        // manager uninitialized and can be retried.
        if (application == null) {
            throw new IllegalStateException(decrypt(""));
        }
        if (configReader == null) {
            throw new IllegalStateException(decrypt(""));
        }

        // Any later call returns here without reading its arguments, so the first application and
        // config reader stay in use.
        if (initialized) {
            return;
        }
        initialized = true;

        // appContext and configReader must be stored before loading, because loadOnMainThread and
        // loadOnWorkThread both check configReader.
        appContext = application.getApplicationContext();
        AdSdkManager.configReader = configReader;

        // The activity tracker is registered before any adapter is initialized.
        ActivityTracker.register(application);

        loadOnMainThread(appContext);
        TaskRunner.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (dirty) {
                    refreshAdapters(getAppContext());
                }
            }
        });

        if (!dirty) {
            loadOnWorkThread(appContext);
        }

        // The remote config is re-initialized whenever the cloud file is reported updated, and
        // once right away below so it does not wait for the first update.
        RemoteConfig.registerListener(new AppInfo.UpdateListener() {
            @Override
            public void onCloudFileUpdated(String cloudPath) {
                RemoteConfig.getInstance(AppInfo.getContext()).init();
            }
        });
        RemoteConfig.getInstance(AppInfo.getContext()).init();

        Logger.start();
    }

    public static ConfigReader getConfigReader() {
        return configReader;
    }

    public static void logMessage(String msg) {
        Logger.log(msg);
    }

    public static void refreshAdapters(Context context) {
        loadOnWorkThread(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Loads and initializes every adapter registered for one thread mode, then dispatches a
     * summary event with the count of networks that initialized and their source tags.
     */
    public static void loadAdapters(@NonNull Context context, @NonNull Adapter.ThreadMode mode) {
        // A counter and list are used because the anonymous callbacks below can only capture
        // effectively final locals, yet must record results.
        final AtomicInteger cnt = new AtomicInteger(0);
        final ArrayList<String> adapters = new ArrayList<>();

        // The do-while(false) lets each early break jump straight to the summary event, so a
        // summary is still dispatched when nothing loads.
        do {
            // An absent collector result becomes an empty map, so it ends in the same
            // null-registry branch as a mode that has no registry.
            final AdapterRegistry registry = (AdapterRegistry) ((Map) AdapterCollector.collect()
                    .or(Collections.emptyMap())).get(mode);
            if (registry == null) {
                EventParams params = new EventParams();
                params.withCategory(decrypt(""));
                params.withLabel(decrypt(""));
                params.withAction(mode.name());
                params.withSource(decrypt(""));
                params.build().dispatch();
                break;
            }
            final Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> results = registry.getInstances();
            if (!results.isPresent()) {
                EventParams params = new EventParams();
                params.withCategory(decrypt(""));
                params.withLabel(decrypt(""));
                params.withAction(mode.name());
                params.withSource(decrypt(""));
                params.build().dispatch();
                break;
            }

            Collection<Result<BaseCustomNetWork<?, ?>>> items = results.get();
            if (items.isEmpty()) {
                EventParams params = new EventParams();
                params.withCategory(decrypt(""));
                params.withLabel(decrypt(""));
                params.withAction(mode.name());
                params.withSource(decrypt(""));
                params.build().dispatch();
                break;
            }

            // Each result is handled on its own, so one network's rejection or failure does not
            // stop the others from loading.
            for (Result<BaseCustomNetWork<?, ?>> result : items) {
                result.onSuccess(new ValueConsumer<BaseCustomNetWork<?, ?>>() {
                    @Override
                    public void accept(BaseCustomNetWork<?, ?> network) {
                        // Screening runs in order: support check, then the stored per-network
                        // flag, then init; each rejection dispatches an event naming the network
                        // class and skips it.
                        if (!network.isSupport()) {
                            EventParams params = new EventParams();
                            params.withCategory(decrypt(""));
                            params.withLabel(decrypt(""));
                            params.withAction(mode.name());
                            params.withSource(decrypt(""));
                            params.withExtra(network.getClass().getName());
                            params.build().dispatch();
                            return;
                        }

                        if (!NetworkFlags.isEnabled(network)) {
                            EventParams params = new EventParams();
                            params.withCategory(decrypt(""));
                            params.withLabel(decrypt(""));
                            params.withAction(mode.name());
                            params.withSource(decrypt(""));
                            params.withExtra(network.getClass().getName());
                            params.build().dispatch();
                            return;
                        }

                        // Count and tag are recorded only after init returns, so a network that
                        // throws is absent from the summary.
                        try {
                            network.init(context);

                            cnt.getAndIncrement();
                            adapters.add(network.getSourceParseTag());
                        } catch (Throwable e) {
                            EventParams params = new EventParams();
                            params.withCategory(decrypt(""));
                            params.withLabel(decrypt(""));
                            params.withAction(mode.name());
                            params.withSource(decrypt(""));
                            params.withExtra(network.getClass().getName());
                            params.withNote(Log.getStackTraceString(e));
                            params.build().dispatch();
                        }
                    }
                });
                // A result that failed to produce a network is reported with the stack trace as
                // extra, and nothing is counted for it.
                result.onFailure(new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable value) {
                        EventParams params = new EventParams();
                        params.withCategory(decrypt(""));
                        params.withLabel(decrypt(""));
                        params.withAction(mode.name());
                        params.withSource(decrypt(""));
                        params.withExtra(Log.getStackTraceString(value));
                        params.build().dispatch();
                    }
                });
            }
        } while (false);

        // The count is sent through the duration field. For example, with three networks where one
        // is unsupported, one throws in init and one succeeds, the duration is 1 and the extra
        // lists one source tag.
        EventParams params = new EventParams();
        params.withCategory(decrypt(""));
        params.withLabel(decrypt(""));
        params.withAction(mode.name());
        params.withDuration(cnt.get());
        params.withExtra(Iterables.toString(adapters));
        params.build().dispatch();
    }

    /**
     * Same guard as loadOnMainThread; refreshAdapters and initSdk both call this for the
     * work-thread pass.
     */
    public static void loadOnWorkThread(Context context) {
        if (configReader != null) {
            loadAdapters(context, Adapter.ThreadMode.WorkThread);
        }
    }
}
