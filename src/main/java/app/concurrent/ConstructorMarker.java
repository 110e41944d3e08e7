/*
 * Registers a token with a server at most once per process and retries it when a stored interval
 * runs out. init must run first: it stores the application context, registers a broadcast receiver
 * and refreshes on the ThreadPools executor. sendToken returns early while context is null. update
 * picks either the cached token or the SessionStore session token and hands it to SendTokenTask.
 * That task sends it through TaskStore and sets the shared sent flag from the result. While sent
 * is false, a matching broadcast starts update again.
 */
package app.concurrent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import app.tasks.queue.TaskStore;
import app.channel.AppInfo;
import app.config3.RolloutBucket;
import app.display.hdr.device.StringDecryptor;
import app.util.CacheStore;
import app.net.HttpManager;
import core.common.InstanceHolder;
import app.model.AbstractRpcHandler;
import app.bootstrap.SessionStore;

public class ConstructorMarker {
    /**
     * newInstance builds the object through the one-argument constructor, which ignores its
     * argument and delegates to the no-argument one.
     */
    public static final InstanceHolder<ConstructorMarker> INSTANCE = new InstanceHolder<ConstructorMarker>() {
        @Override
        public ConstructorMarker newInstance() {
            return new ConstructorMarker(null);
        }
    };
    public Bundle bundle;
    public Context context;
    public BroadcastReceiver receiver;
    /**
     * Once true, update and the receiver do nothing. Only SendTokenTask's callbacks change it
     * after construction, through setSent.
     */
    public boolean sent;

    /**
     * Runs on the executor. It performs one send of the token it was built with, and its callbacks
     * record the outcome.
     */
    class SendTokenTask implements Runnable {
        private final String token;

        SendTokenTask(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            // The attempt time is written before the request. A failed send therefore also
            // postpones the next send driven by isExpired until the interval passes.
            CacheStore.put(StringDecryptor.decrypt(""), "" + System.currentTimeMillis());
            AbstractRpcHandler handler = new AbstractRpcHandler(ConstructorMarker.contextOf(ConstructorMarker.this)) {
                @Override
                public void onFailure(Exception exception) {
                    // A network failure is treated like a non-zero return code: sent is cleared
                    // and report runs.
                    ConstructorMarker.setSent(ConstructorMarker.this, false);
                    ConstructorMarker.reportEvent(ConstructorMarker.this);
                }

                @Override
                public void handleResponse(int returnCode, String message, JSONObject response, Bundle extras) {
                    // Only return code 0 counts as success. It stores the sent token and the first
                    // install time and marks the instance as sent.
                    if (returnCode == 0) {
                        SessionStore.invalidate("");
                        CacheStore.put(StringDecryptor.decrypt(""), token);
                        CacheStore.put(StringDecryptor.decrypt(""), "" + app.config3.AppInfo.getFirstInstallTime(getContext()));
                        ConstructorMarker.setSent(ConstructorMarker.this, true);
                        // The tracking event is sent only when RolloutBucket reports bucket 1 for
                        // this context. Otherwise success is recorded silently.
                        if (RolloutBucket.isInRollout(context, 1)) {
                            Bundle params = new Bundle();
                            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            ConfigStore.getInstance().track(67244405, params);
                        }
                    } else {
                        ConstructorMarker.setSent(ConstructorMarker.this, false);
                        ConstructorMarker.reportEvent(ConstructorMarker.this);
                    }
                }
            };
            TaskStore.send(ConstructorMarker.contextOf(ConstructorMarker.this), AppInfo.getAppId(), token, handler);
        }
    }

    public ConstructorMarker() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Both the action must match and sent must be false. Once a send has succeeded,
                // later broadcasts are ignored.
                if (StringDecryptor.decrypt("").equals(intent.getAction()) && !ConstructorMarker.isSent(ConstructorMarker.this)) {
                    ConstructorMarker.refresh(ConstructorMarker.this);
                }
            }
        };
        sent = false;
    }

    public ConstructorMarker(ConstructorMarker constructorMarker) {
        this();
    }

    /**
     * True when the last send time lies in the future or is older than the configured interval.
     */
    public final boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastSent = 0;
        try {
            // A stored time that is not numeric leaves lastSent at 0. The check then counts as
            // expired, so a first run sends at once.
            lastSent = Long.valueOf(CacheStore.get(context, StringDecryptor.decrypt("")));
        } catch (NumberFormatException ignored) {
        }
        int intervalHours = AdConfig2.getIntervalHours();
        // For example, with 24 interval hours the limit is 86,400,000 ms. A send 25 hours ago is
        // expired. A stored time ahead of the clock also counts as expired, so a clock moved
        // backwards does not block sending.
        return currentTimeMillis < lastSent || currentTimeMillis - lastSent > intervalHours * 60 * 60 * 1000;
    }

    /**
     * Static accessors like this one let the anonymous and inner classes read and change the outer
     * instance's state.
     */
    public static boolean isSent(ConstructorMarker constructorMarker) {
        return constructorMarker.sent;
    }

    public static Context contextOf(ConstructorMarker constructorMarker) {
        return constructorMarker.context;
    }

    public static void refresh(ConstructorMarker constructorMarker) {
        constructorMarker.update();
    }

    public static ConstructorMarker getInstance() {
        return INSTANCE.get();
    }

    public static void reportEvent(ConstructorMarker constructorMarker) {
        constructorMarker.report();
    }

    public final void update() {
        // Without an app id nothing can be sent, so the method stops before reading the cache.
        if (TextUtils.isEmpty(AppInfo.getAppId())) {
            return;
        }
        if (sent) {
            return;
        }
        String token = CacheStore.get(context, StringDecryptor.decrypt(""));
        String storedVersion = CacheStore.get(context, StringDecryptor.decrypt(""));
        // A token cached under another app version is discarded
        if (!TextUtils.isEmpty(storedVersion) && AppInfo.getVersionCode() != Integer.parseInt(storedVersion)) {
            // The old token is handed to SessionStore.invalidate, and both cache entries are
            // blanked before the session-token path is tried.
            SessionStore.invalidate(token);
            CacheStore.put(StringDecryptor.decrypt(""), "");
            CacheStore.put(StringDecryptor.decrypt(""), "");
            token = null;
        }
        // A usable cached token is resent only when expired. The method returns either way, so the
        // session token is never used while a cached token exists.
        if (!TextUtils.isEmpty(token)) {
            if (isExpired()) {
                sendToken(token);
            }
            return;
        }
        if (!isExpired()) {
            return;
        }
        // With no cached token, the SessionStore token is sent once the interval has passed. If it
        // is empty, nothing happens.
        String sessionToken = SessionStore.getSessionToken();
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        sendToken(sessionToken);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void init() {
        context = AppInfo.getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        try {
            // If registration throws, init still schedules the refresh. Only the broadcast-driven
            // retries are lost.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception ignored) {
        }
        ThreadPools.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpManager.getClient();
                ConstructorMarker.refresh(ConstructorMarker.this);
            }
        });
    }

    public void sendToken(String str) {
        // Null context, empty token or missing app id drops the request without scheduling any
        // work.
        if (context == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(AppInfo.getAppId())) {
            return;
        }
        ThreadPools.getExecutor().submit(new SendTokenTask(str));
    }

    public final void report() {
        // Failure-side counterpart of the success tracking. It is gated by the same rollout check
        // and posts under the same event id.
        if (RolloutBucket.isInRollout(context, 1)) {
            Bundle params = new Bundle();
            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ConfigStore.getInstance().track(67244405, params);
        }
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setSent(ConstructorMarker constructorMarker, boolean sent) {
        constructorMarker.sent = sent;
        return sent;
    }
}
