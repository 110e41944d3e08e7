/*
 * Runs one shared load per key for a config, fetching page entries through PageCache on
 * Sticker.EXECUTOR and returning results or errors on the main handler. The first caller for a key
 * starts the work and marks the key in inFlight. Callers that arrive while it runs are held as
 * weak references in refsByKey and get the same pages or error after the first caller. A DoneTask
 * posted after a configured delay gives a second path that can prepare pages from the config. The
 * worker also posts that task as soon as it has a result.
 */
package ad.mediation.cache;

import android.annotation.SuppressLint;

import app.ad.mediation.cache.settings.AppConfig;
import app.cache.listener.ResolveCallback;
import app.cache.task.DoneTask;
import app.cache.task.MainHandler;
import app.errors.ErrorCodeException;
import app.ads.core.Sticker;
import app.ads.core.ErrorCode;
import app.cache.entry.CacheEntry;
import app.channel.AppInfo;
import app.channel.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class PageLoader {
    // Callbacks that joined a load already running for the same key.
    public static HashMap<String, List<WeakReference<ResolveCallback>>> refsByKey;
    // Keys of the loads currently running.
    public static List<String> inFlight;
    /**
     * Delay in milliseconds before the DoneTask runs. It is read from AppConfig on the first load
     * and kept, so a value of 3000 applies to every later load; it is read again only while it
     * stays at zero or below.
     */
    public static long delay;

    static {
        StringDecryptor.init("");
        delay = 0L;
        refsByKey = new HashMap<>();
        inFlight = new LinkedList<>();
    }

    /**
     * Returns false with no network, posting NO_NETWORK to the callback on the main handler so the
     * error always arrives asynchronously, even when the caller is already on the main thread.
     */
    public static boolean checkNetwork(final ResolveCallback FontLoader) {
        if (!DeviceInfo.NetworkUtils.isConnected(AppInfo.getApplication())) {
            MainHandler.getInstance().handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (FontLoader != null) {
                        FontLoader.onError(ErrorCode.NO_NETWORK);
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Joins a running load: only when the key is already in inFlight is the callback recorded and
     * true returned, so load starts no second fetch. The list is created on first use for a key.
     */
    public static boolean attach(String key, ResolveCallback FontLoader) {
        if (inFlight.contains(key)) {
            List<WeakReference<ResolveCallback>> refs;
            if (!refsByKey.containsKey(key)) {
                refs = new ArrayList<>();
                refsByKey.put(key, refs);
            } else {
                refs = refsByKey.get(key);
            }
            // Held weakly, so a callback that has been collected before delivery is skipped rather
            // than kept alive.
            refs.add(new WeakReference<>(FontLoader));
            refsByKey.put(key, refs);
            return true;
        }
        return false;
    }

    /**
     * Hands the map to every callback that joined this key, removing each entry as it is read so a
     * later load starts with an empty list. The key itself stays in refsByKey.
     */
    public static void deliverPages(Map<String, CacheEntry> map, String key) {
        if (refsByKey.containsKey(key)) {
            List<WeakReference<ResolveCallback>> refs = refsByKey.get(key);
            if (refs == null) return;
            try {
                for (Iterator<WeakReference<ResolveCallback>> iter = refs.iterator(); iter.hasNext();) {
                    WeakReference<ResolveCallback> ref = iter.next();
                    iter.remove();
                    ResolveCallback FontLoader = ref.get();
                    if (FontLoader != null) {
                        FontLoader.onLoaded(map);
                    }
                }
            } catch (Exception ignored) { }
        }
    }

    /**
     * Same walk as deliverPages, but passes the error to each joined callback that is still
     * reachable.
     */
    public static void deliverError(String key, ErrorCode error) {
        if (refsByKey.containsKey(key)) {
            List<WeakReference<ResolveCallback>> refs = refsByKey.get(key);
            if (refs == null) return;
            try {
                for (Iterator<WeakReference<ResolveCallback>> iter = refs.iterator(); iter.hasNext();) {
                    WeakReference<ResolveCallback> ref = iter.next();
                    iter.remove();
                    ResolveCallback FontLoader = ref.get();
                    if (FontLoader != null) {
                        FontLoader.onError(error);
                    }
                }
            } catch (Exception ignored) { }
        }
    }

    /**
     * Entry point. It checks the network first, then joins a running load for the same key, and
     * otherwise marks the key in flight before starting the worker and the delayed task.
     */
    public static void load(EventData config, final ResolveCallback FontLoader) {
        final AppContext EditRendererBean = new AppContext(config);
        if (!PageLoader.checkNetwork(FontLoader)) {
            EditRendererBean.logDismiss(config);
            return;
        }
        final String key = config.getKey();
        // A joined caller is not called directly here; it waits for the first load's publishPages
        // or postError to reach deliverPages or deliverError.
        if (PageLoader.attach(key, FontLoader)) {
            EditRendererBean.logShown(config);
            return;
        }
        EditRendererBean.logConfigEvent(config);
        // Must happen before the worker starts, so any load for the same key from now until finish
        // removes the key attaches instead of fetching again.
        inFlight.add(key);
        final DoneTask done = new DoneTask(key) {
            @Override
            public final void run() {
                super.run();
                Sticker.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            // When the config reports isDirty, pages are prepared from the config
                            // itself; otherwise this path reports CACHE_MISS.
                            if (config.isDirty()) {
                                final PageCache.Result MaskParams = new PageCache().prepare(config);
                                EditRendererBean.tag = MaskParams.key;
                                final Map<String, CacheEntry> map = MaskParams.pages;
                                if (map != null) {
                                    schedulePages(map, FontLoader, key, EditRendererBean);
                                    finish(config);
                                }
                            } else {
                                EditRendererBean.visible = true;
                                postErrorNow(key, FontLoader, ErrorCode.CACHE_MISS, EditRendererBean);
                                finish(config);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                });
            }
        };
        if (delay <= 0L) {
            delay = AppConfig.getInstance(AppInfo.getContext()).getLongDelay();
        }
        // Runs done after the delay even if the worker below has not finished.
        MainHandler.getInstance().postDelayed(done, delay);
        Sticker.EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                PageCache pageCache = new PageCache();
                final PageCache.Result MaskParams = pageCache.new Result();
                Map<String, CacheEntry> map = null;
                try {
                    map = pageCache.loadEntries(config, MaskParams);
                    // Falls back when the cache gave nothing, gave a partial set, or the config is
                    // dirty. For example, 3 items with 2 cached entries gives sizes 2 and 3, so
                    // fetchFallback is called with those 2 entries.
                    if (map.isEmpty() || map.size() != config.getItems().size() || config.isDirty()) {
                        map = pageCache.fetchFallback(config, MaskParams, map);
                    }
                    // If done.isDirty() is true, the worker returns here without delivering and
                    // without calling finish.
                    if (done.isDirty()) return;
                    // Posts done at once, ahead of its delayed run.
                    MainHandler.getInstance().handler.post(done);
                    if (!map.isEmpty()) {
                        MaskParams.pages = map;
                        schedulePages(map, FontLoader, key, EditRendererBean);
                    } else {
                        postErrorNow(key, FontLoader, ErrorCode.LOAD_FAILED, EditRendererBean);
                    }
                } catch (ErrorCodeException e) {
                    if (done.isDirty()) return;
                    MainHandler.getInstance().handler.post(done);
                    // A partial map from before the failure is still delivered as success; only an
                    // empty or missing map becomes an error built from the exception's code and
                    // detail.
                    if (map != null && !map.isEmpty()) {
                        if (MaskParams.pages == null) {
                            MaskParams.pages = map;
                        }
                        schedulePages(map, FontLoader, key, EditRendererBean);
                    } else {
                        ErrorCode error = new ErrorCode(e.code, e.detail);
                        postErrorNow(key, FontLoader, error, EditRendererBean);
                    }
                }
                // Reached on both success and handled failure, so the key leaves inFlight and a
                // later load fetches again.
                finish(config);
            }
        });
    }

    public static void finish(EventData config) {
        removeInFlight(config);
    }

    public static void schedulePages(Map map, ResolveCallback FontLoader, String key, AppContext EditRendererBean) {
        publishPages(map, FontLoader, key, EditRendererBean);
    }

    /**
     * The string passed as attemptCount is the load key. The callback hears first, then the joined
     * callbacks for that key through reportError. The error is logged with a count of 0.
     */
    public static void postError(String attemptCount, final ResolveCallback callback, final ErrorCode error, AppContext EditRendererBean) {
        EditRendererBean.clicked = true;
        EditRendererBean.logError(error, 0);
        MainHandler.getInstance().handler.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onError(error);
                }
                reportError(attemptCount, error);
            }
        });
    }

    public static void reportError(String key, ErrorCode error) {
        deliverError(key, error);
    }

    public static void publishPages(final Map<String, CacheEntry> map, final ResolveCallback callback, final String attemptCount, AppContext EditRendererBean) {
        // Logs the success code together with the number of entries, for example 3 for a
        // three-entry map.
        EditRendererBean.logError(ErrorCode.SUCCESS, map.size());
        MainHandler.getInstance().handler.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onLoaded(map);
                }
                // Runs after the direct callback on the same main-thread pass, so joined callers
                // get the same map in order.
                PageLoader.deliverPagesNow(map, attemptCount);
            }
        });
    }

    public static void deliverPagesNow(Map map, String key) {
        deliverPages(map, key);
    }

    public static void postErrorNow(String key, ResolveCallback FontLoader, ErrorCode error, AppContext EditRendererBean) {
        postError(key, FontLoader, error, EditRendererBean);
    }

    /**
     * Removes the key on the main handler, the thread where the delivery runnables also run, so
     * the key is removed only after deliveries posted before it. Removing a key that is already
     * gone only makes List.remove return false.
     */
    public static void removeInFlight(final EventData config) {
        MainHandler.getInstance().handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    getInFlight().remove(config.getKey());
                } catch (Exception e) { }
            }
        });
    }

    public static List getInFlight() {
        return inFlight;
    }
}
