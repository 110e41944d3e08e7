/*
 * Polls a set of caches on its own HandlerThread until a deadline, asking each due cache to
 * refresh. Factory.create starts the thread and turns a duration into an elapsed-realtime
 * deadline, and the constructor posts the first what-6 tick after one second. Before the deadline,
 * each tick reschedules itself with a delay that grows while caches are refreshing. Past it, the
 * tick cancels pending ticks, may enqueue one last request on a FetchTrigger cache, and quits the
 * looper so the thread ends.
 */
package app.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.cache.base.BaseCache;
import app.cache.remote.RemoteConfig;

public final class TimerHandler extends Handler {

    public final BaseCache[] caches;
    /**
     * This is an absolute deadline on the SystemClock.elapsedRealtime clock, not a duration;
     * Factory.create adds the current time.
     */
    public final long stopTime;
    public final long baseDelay;
    public long currentDelay;

    public TimerHandler(Looper looper, BaseCache[] baseCaches, long stopTime, long delay) {
        super(looper);
        caches = baseCaches;
        this.stopTime = stopTime;
        baseDelay = delay;
        currentDelay = delay;
        SystemClock.elapsedRealtime();
        sendMessageDelayed(obtainMessage(6, Sticker.MSG_TIMER), 1000L);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 6) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now > stopTime) {
            // Drops any queued tick so nothing runs against the looper after it quits.
            removeMessages(6);
            BaseCache[] baseCaches = caches;
            BaseCache baseCache = null;
            // Only the first FetchTrigger in array order gets the final request.
            for (int i = 0, length = baseCaches.length; i < length; i++) {
                BaseCache candidate = baseCaches[i];
                if (candidate instanceof FetchTrigger) {
                    baseCache = candidate;
                    break;
                }
            }
            if (baseCache != null && RemoteConfig.getStatus() == -2) {
                Object obj = message.obj;
                // A message whose obj is not a Sticker is treated as carrying none, so no request
                // is enqueued and the cast below cannot fail.
                if (!(obj instanceof Sticker)) {
                    obj = null;
                }
                Sticker sticker = (Sticker) obj;
                if (sticker != null) {
                    baseCache.enqueue(new BaseCache.Request2(sticker));
                }
            }
            getLooper().quit();
            return;
        }
        Object obj = message.obj;
        if (!(obj instanceof Sticker)) {
            obj = null;
        }
        Sticker sticker = (Sticker) obj;
        if (sticker != null) {
            EventReporter eventReporter = EventReporter.INSTANCE;
            Bundle bundle = new Bundle();
            bundle.putString("action_s", "C_SY");
            bundle.putString("flag_s", sticker.toString());
            EventReporter.logEvent(bundle, true);
            // A forced refresh releases every cache before any of them is enqueued.
            if (sticker.refreshNeeded) {
                releaseAll();
            }
            BaseCache[] baseCaches = caches;
            boolean refreshed = false;
            for (BaseCache cache : baseCaches) {
                if (cache.isReady() && !cache.cancelled) {
                    boolean triggered = sticker.refreshNeeded || cache.needsUpdate();
                    // FetchTrigger caches refresh RemoteConfig on every tick they are ready,
                    // whether or not anything triggered.
                    if (cache instanceof FetchTrigger) {
                        RemoteConfig.refresh();
                    } else if (!triggered) {
                        continue;
                    } else {
                        cache.enqueue(new BaseCache.Request2(sticker));
                    }
                    refreshed = true;
                }
            }
            // Back off while caches keep refreshing; reset once they are idle.
            if (refreshed) {
                // With a base delay of 500 ms, three busy ticks in a row wait 700, 900 and 1100
                // ms; the first idle tick goes back to 500.
                currentDelay += 200L;
            } else {
                currentDelay = baseDelay;
            }
        }
        // Every tick before the deadline reaches this point, including ticks with no Sticker, so
        // polling continues until the deadline branch returns.
        sendMessageDelayed(obtainMessage(6, Sticker.MSG_TIMER), currentDelay);
    }

    public final void releaseAll() {
        BaseCache[] baseCaches = caches;
        for (BaseCache cache : baseCaches) {
            cache.release();
        }
    }

    public static final class Factory {
        public static TimerHandler create(String name, BaseCache[] caches, long stopTime, long delay) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();

            // For example, a stopTime of 60000 stops polling about a minute after creation.
            return new TimerHandler(thread.getLooper(), caches, stopTime + SystemClock.elapsedRealtime(), delay);
        }

        public Factory() {
        }
    }

    public static final Factory FACTORY = new Factory();
}
