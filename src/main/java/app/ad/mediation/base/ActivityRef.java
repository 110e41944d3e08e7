/*
 * Loads a CacheEntry for an EventData and reports either that entry or an error TextPair to one
 * listener. start picks the path: when PrefsStore's useStorage is set, load tries stored keys and
 * EventTracker; otherwise resolvePages asks PageLoader when AppConfig is enabled and the data is
 * not flagged, and requestData looks up EventTracker directly in the remaining case. The loading
 * flag is raised by start and lowered only by sendCache or sendResult, so the listener should be
 * set before start.
 */
package app.ad.mediation.base;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import app.ads.core.style.AdStyle;
import ad.mediation.cache.EventData;
import ad.mediation.cache.PageLoader;
import app.ad.mediation.cache.settings.AppConfig;
import app.adblock.prefs.PrefsStore;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.cache.entry.CacheEntry;
import app.ad.mediation.base.cache.EventTracker;
import app.cache.glide.StorageConfig;
import app.cache.listener.ResolveCallback;
import app.display.hdr.device.StringDecryptor;

public class ActivityRef {
    public Context context;
    public AppContext listener;
    /**
     * True from start until an outcome reaches a non-null listener; stays true if no listener is
     * set.
     */
    public boolean loading;

    static {
        StringDecryptor.decode("");
    }

    public interface AppContext {
        void onCache(CacheEntry cacheEntry);
        void onResult(TextPair result);
    }

    public ActivityRef(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier listener; only the latest one receives outcomes.
     */
    public void setListener(AppContext EditRendererBean) {
        this.listener = EditRendererBean;
    }

    /**
     * Tries sources in order: the stored key for data's key, then either the in-memory
     * EventTracker entry (prefs enabled) or the style-based fragment key (prefs disabled). It ends
     * with exactly one sendCache or sendResult, unless resolvePages has taken over.
     */
    public final void load(EventData data, AdStyle adStyle) {
        CacheEntry cacheEntry = null;
        boolean skipCache = false;

        String cKeyStr = StorageConfig.read(context, StringDecryptor.decode(""), data.getKey());
        // An empty or null key skips create; create may still return null, which falls through to
        // the next source.
        if (!TextUtils.isEmpty(cKeyStr)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            cacheEntry = EventTracker.create(context, data.getName(), cKeyStr, elapsedRealtime, data.getKey());
        }

        if (cacheEntry == null) {
            if (PrefsStore.getInstance(context).isPrefsEnabled()) {
                cacheEntry = EventTracker.find(data.getName(), data.getKey());
                if (cacheEntry == null) {
                    if (AppConfig.getInstance(context).isEnabled() && !data.flagged) {
                        // resolvePages delivers the outcome itself
                        resolvePages(data);
                        // Stops the default error below, so the listener does not get a second
                        // outcome after resolvePages reports.
                        skipCache = true;
                    }
                }
            } else {
                String xKeyStr = StorageConfig.readFragment(context, adStyle);
                if (!TextUtils.isEmpty(xKeyStr)) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    cacheEntry = EventTracker.create(context, data.getName(), xKeyStr, elapsedRealtime, data.getKey());
                }
            }
        }

        if (!skipCache) {
            if (cacheEntry != null) {
                sendCache(cacheEntry);
            } else {
                sendResult(new TextPair(ErrorCode.DEFAULT.key, ErrorCode.DEFAULT.value));
            }
        }
    }

    public final void sendCache(CacheEntry s) {
        // With no listener the outcome is dropped and loading is left unchanged.
        if (listener != null) {
            loading = false;
            listener.onCache(s);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * PageLoader reports through the callback, which ends in sendCache, sendResult or the
     * requestData fallback.
     */
    public final void resolvePages(EventData data) {
        PageLoader.load(data, new ResolveCallback() {
            @Override
            public void onError(ErrorCode errorCode) {
                // Any code other than SUCCESS falls back to requestData with local true; SUCCESS
                // itself is passed on as a TextPair result.
                if (errorCode != ErrorCode.SUCCESS) {
                    fetchData(ActivityRef.this, data, true);
                } else {
                    TextPair result = new TextPair(errorCode.key, errorCode.value);
                    deliverResult(ActivityRef.this, result);
                }
            }

            @Override
            public void onLoaded(Map<String, CacheEntry> map) {
                // Only the entry under data's key is used; if it is missing, FAILED goes through
                // onError and so reaches the fallback.
                CacheEntry s = map.get(data.getKey());
                if (s != null) {
                    // An entry carrying an error whose code differs from the decoded marker is
                    // turned into an ErrorCode and routed through onError instead of being
                    // delivered.
                    if (s.error != null && !s.error.code.equals(StringDecryptor.decode(""))) {
                        onError(new ErrorCode(s.error.code, s.error.detail));
                    } else {
                        deliverCache(ActivityRef.this, s);
                    }
                } else {
                    onError(ErrorCode.FAILED);
                }
            }
        });
    }

    public void start(EventData data, AdStyle adStyle) {
        // Set before branching so isLoading reports true while resolvePages is still waiting.
        loading = true;

        final boolean isBusy = PrefsStore.getInstance(context).useStorage;

        if (!isBusy) {
            if (AppConfig.getInstance(context).isEnabled() && !data.flagged) {
                resolvePages(data);
            } else {
                requestData(data, false);
            }
        } else {
            load(data, adStyle);
        }
    }

    public final void sendResult(TextPair result) {
        if (listener != null) {
            loading = false;
            listener.onResult(result);
        }
    }

    public final void requestData(EventData data, boolean local) {
        CacheEntry cacheEntry = EventTracker.find(data.getName(), data.getKey());
        // Logs a tagged event whose tag depends on local before the lookup result is reported.
        ad.mediation.cache.AppContext analyticsReporter = new ad.mediation.cache.AppContext(data);
        analyticsReporter.logTagged(data, StringDecryptor.decode(local ? "" : ""));
        if (cacheEntry != null) {
            sendCache(cacheEntry);
        } else {
            sendResult(new TextPair(ErrorCode.DEFAULT.key, ErrorCode.DEFAULT.value));
        }
    }

    /**
     * Static forwarders let the anonymous callback in resolvePages reach the instance methods.
     */
    public static void deliverResult(ActivityRef activityRef, TextPair result) {
        activityRef.sendResult(result);
    }

    public static void fetchData(ActivityRef activityRef, EventData data, boolean local) {
        activityRef.requestData(data, local);
    }

    public static void deliverCache(ActivityRef activityRef, CacheEntry s) {
        activityRef.sendCache(s);
    }
}
