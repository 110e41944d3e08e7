package app.analytics.dispatch;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The networks' initializers, one instance per initializer class. init(context) starts a network's
 * SDK; initialize(context, callback) starts it when it has not run yet and tells the callback once it
 * is ready or has failed. Callers that come while it runs wait for the same result; after a failure
 * the next call tries again.
 */
public final class UrlStrategyManager {

    /** Hears whether a network's SDK is ready. */
    public interface Callback2 extends app.ads.sdk.config.InitCallback.Callback2 {
    }

    /** Hears whether a network's SDK is ready. */
    public interface InitCallback extends Callback2 {
    }

    public static final Map<Class<?>, Entry> entries = new HashMap<>();

    public static synchronized Entry get(@NonNull Class<? extends app.ads.sdk.config.InitCallback> type) {
        Entry entry = entries.get(type);
        if (entry == null) {
            try {
                entry = new Entry(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            entries.put(type, entry);
        }
        return entry;
    }

    public static final class Entry {
        public static final int IDLE = 0;
        public static final int RUNNING = 1;
        public static final int READY = 2;

        public final app.ads.sdk.config.InitCallback initializer;
        public final List<app.ads.sdk.config.InitCallback.Callback2> waiting = new ArrayList<>();
        public int state = IDLE;

        public Entry(app.ads.sdk.config.InitCallback initializer) {
            this.initializer = initializer;
        }

        public void init(@NonNull Context context) {
            initialize(context, null);
        }

        public void initialize(@NonNull Context context, @Nullable app.ads.sdk.config.InitCallback.Callback2 callback) {
            synchronized (this) {
                if (state == READY) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
                if (callback != null) {
                    waiting.add(callback);
                }
                if (state == RUNNING) {
                    return;
                }
                state = RUNNING;
            }
            initializer.initialize(context.getApplicationContext(), new app.ads.sdk.config.InitCallback.Callback2() {
                @Override
                public void onSuccess() {
                    for (app.ads.sdk.config.InitCallback.Callback2 waiter : finish(READY)) {
                        waiter.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    for (app.ads.sdk.config.InitCallback.Callback2 waiter : finish(IDLE)) {
                        waiter.onFailure();
                    }
                }
            });
        }

        public synchronized List<app.ads.sdk.config.InitCallback.Callback2> finish(int result) {
            state = result;
            List<app.ads.sdk.config.InitCallback.Callback2> done = new ArrayList<>(waiting);
            waiting.clear();
            return done;
        }

        public synchronized boolean isReady() {
            return state == READY;
        }
    }
}
