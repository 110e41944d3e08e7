/*
 * Builds telemetry events as Bundles and sends them through AppInfo.logEvent under one decoded
 * event name. Each report method sets a short action code, usually a source flag taken from the
 * request's config, plus counts, names or times. Most report methods pass through logEvent, which
 * can drop an event depending on a remote switch and device sampling; reportCachedLaunch instead
 * checks whether the module config is enabled. The switch is read at most once, and the result is
 * kept in a static field.
 */
package app.store;

import android.content.Context;
import android.os.Bundle;

import core.base.common.AppInfo;
import core.base.common.util.Sampler;
import core.base.common.util.StringDecoder;
import core.module.common.ModuleConfig;
import app.cache.base.BaseCache;
import core.module.common.store.ModuleManager;

public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();
    /**
     * Decoded once, when the class loads, and used for every event sent here.
     */
    public static final String EVENT_NAME = StringDecoder.decode(new byte[]{52, -58, -10, 87, 70});
    // -1 until the remote switch has been read, then 1 (on) or another value (off)
    public static int cachedEnabled = -1;

    /**
     * Cost is n minus the publish time. For n = 5000 and publishTime = 3000 it is 2000; a publish
     * time of 0 gives 0 instead of the raw n.
     */
    public static void reportAutoUpdate(final BaseCache.Request request, final long n, final ModuleRecord moduleRecord, final CacheRecord cacheRecord) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "AU");
        bundle.putString("source_s", sourceOf(request));
        bundle.putString("name_s", moduleRecord.name);
        bundle.putString("key_s", cacheRecord.key);
        bundle.putString("value_s", cacheRecord.value);
        bundle.putLong("publish_time_l", moduleRecord.publishTime);
        long n2;
        if (moduleRecord.publishTime != 0L) {
            n2 = n - moduleRecord.publishTime;
        } else {
            n2 = 0L;
        }
        bundle.putLong("receive_time_cost_l", n2);
        logEvent(bundle, true);
    }

    public static void reportFetchQueue(final BaseCache.Request request, final int n) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "FQ");
        bundle.putString("source_s", sourceOf(request));
        bundle.putInt("count_l", n);
        logEvent(bundle, true);
    }

    public static void reportAutoRetry(final BaseCache.Request request, final String s, final int n, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "AR");
        bundle.putString("source_s", sourceOf(request));
        // When s is null, the name key is left out entirely rather than stored as null.
        if (s != null) {
            bundle.putString("name_s", s);
        }
        bundle.putInt("count_l", n);
        bundle.putInt("number_l", n2);
        logEvent(bundle, true);
    }

    // Sampled events are dropped when the switch is on and this device is not sampled
    public static void logEvent(final Bundle bundle, final boolean b) {
        // With b true, switch on and the device not sampled, the event is dropped. With b false or
        // the switch off, the event is always sent.
        if (b && isEnabled() && !Sampler.isSampled(AppInfo.getContext(), 1)) {
            return;
        }
        AppInfo.logEvent(EVENT_NAME, 84045941, bundle);
    }

    public static void reportFileNotify(final String s, final String s2, final long n, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "FN");
        bundle.putString("name_s", s);
        bundle.putInt("number_l", n2);
        bundle.putString("id_s", s2);
        bundle.putLong("duration_l", n);
        logEvent(bundle, true);
    }

    public static void reportNewBundle(final int n, final String s, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "NB");
        bundle.putString("source_s", s);
        bundle.putString("name_s", s2);
        bundle.putInt("count_l", n);
        logEvent(bundle, true);
    }

    public static void reportBeforeFetch(final BaseCache.Request request, final int n) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "BFR");
        bundle.putString("source_s", sourceOf(request));
        bundle.putInt("count_l", n);
        logEvent(bundle, true);
    }

    public static void reportFetchResult(final BaseCache.Request request, final int n) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "FR");
        bundle.putString("source_s", sourceOf(request));
        bundle.putInt("count_l", n);
        logEvent(bundle, true);
    }

    public static String sourceOf(final BaseCache.Request request) {
        // Requests whose config is not local report "0"; local ones report "1".
        if (!request.config.isLocal) {
            return "0";
        }
        return "1";
    }

    /** The context the events are sent from. */
    public static Context getContext() {
        return AppInfo.getContext();
    }

    public static String getEventName() {
        return EventReporter.EVENT_NAME;
    }

    public static void reportCachedLaunch(final Bundle bundle) {
        final ModuleManager manager = ModuleManager.INSTANCE;
        final ModuleConfig module = ModuleManager.getConfig();
        // A missing config or a disabled module suppresses the event; sampling is not applied
        // here.
        if (module == null || !module.isEnabled()) {
            return;
        }
        AppInfo.logEvent(EVENT_NAME, 67247477, bundle);
    }

    public static void reportAutoCount(final BaseCache.Request request, final int n, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "ACR");
        bundle.putString("source_s", sourceOf(request));
        bundle.putInt("count_l", n);
        // Records 1 when the app reports itself active, otherwise 0.
        bundle.putInt("number_l", AppInfo.isActive() ? 1 : 0);
        bundle.putInt("publish_time_l", n2);
        // Passing false makes logEvent skip the sampling check, so this event is always sent.
        logEvent(bundle, false);
    }

    public static void reportSummary(final BaseCache.Request request, final String names, final int n, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putString("action_s", "AUS");
        bundle.putString("source_s", sourceOf(request));
        bundle.putString("name_s", names);
        bundle.putInt("count_l", n);
        bundle.putInt("number_l", n2);
        logEvent(bundle, true);
    }

    public static boolean isEnabled() {
        // -1 means unread. The setting defaults to 1, so the switch counts as on when the value is
        // absent. Later changes to the setting are not picked up after the first read.
        if (EventReporter.cachedEnabled == -1) {
            final ModuleManager manager = ModuleManager.INSTANCE;
            EventReporter.cachedEnabled = ModuleManager.getInt("laxh5jG", 1);
        }
        return EventReporter.cachedEnabled == 1;
    }
}
