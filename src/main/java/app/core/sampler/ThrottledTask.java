/*
 * Runs a subclass task at most once per interval and stores each task's last-run time in Prefs
 * under a key derived from the task's key. throttle first consults ProbeManager when a positive
 * version is set, then compares the elapsed time with the interval taken from getExpiryPolicy. It
 * records the new time, then calls execute only if the optional boolean setting is absent or true.
 * run skips every check and records the time after executing.
 */
package app.core.sampler;

import android.content.Context;
import android.text.TextUtils;

import app.data.TableStore;
import app.core.model.ActionType;
import app.core.model.ProbeManager;
import app.core.storage.Prefs;
import app.cache.task2.BaseDeviceInfo;
import app.cache.config.CacheConfig;

public abstract class ThrottledTask {

    public final Context context;
    public final TableStore store;
    /**
     * Holds the cached interval in milliseconds despite its name; zero means unread, so a null or
     * zero policy is re-read on every call.
     */
    public long attemptCount;

    public ThrottledTask(Context context, BaseDeviceInfo cacheConfig) {
        this.context = context;
        cacheConfig.prepare();
        this.store = ProbeManager.getInstance().getStore();
    }

    // ── Абстрактные методы ───────────────────────────────────────────────────

    public abstract String getKey();
    public abstract CacheConfig.UnitSetting getExpiryPolicy();
    public    abstract void execute(ActionType type);
    public abstract int getLimit();

    // Выполняет задачу без проверок и запоминает время запуска
    public void run() {
        execute(new ActionType(64));
        Prefs.putLong(context, getTimestampKey(), System.currentTimeMillis());
    }

    // ── Публичные методы ────────────────────────────────────────────────────

    public final TableStore getStore() {
        return store;
    }

    /**
     * An empty key yields null, which turns off the time check in throttle; for example, key
     * "sync" gives "sync_l_c".
     */
    public final String getTimestampKey() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return key + "_l_c";
    }

    public final long getInterval() {
        // Интервал кэшируется после первого чтения политики
        if (attemptCount == 0) {
            CacheConfig.UnitSetting policy = getExpiryPolicy();
            if (policy != null) {
                attemptCount = policy.mills();
            }
        }
        return attemptCount;
    }

    public boolean isAllowed() {
        CacheConfig.BooleanSetting setting = getSetting();
        return setting == null || setting.getValue();
    }

    /**
     * Запускает задачу, если прошёл интервал с прошлого запуска
     * и настройка (если есть) это разрешает.
     */
    public final void throttle(ActionType type) {
        int version = getVersion();
        // When ProbeManager reports no change, the task is skipped without touching the stored
        // timestamp.
        if (version > 0) {
            boolean dedupe = isStrict();
            boolean hasChanged = ProbeManager.getInstance().checkVersion(version, dedupe);
            if (!hasChanged) {
                return;
            }
        }

        boolean allowed = true;
        String tsKey = getTimestampKey();

        if (!TextUtils.isEmpty(tsKey)) {
                long lastRun = Prefs.getLong(context, tsKey);
                long intervalMs;
                // Exempt types get a zero interval, so they always pass the time check.
                if (isExempt(type.value)) {
                    intervalMs = 0L;
                } else {
                    intervalMs = getInterval();
                }
                long now = System.currentTimeMillis();
                // With lastRun 1000 and interval 5000, now 4000 is blocked (elapsed 3000), while
                // now 6000 passes; a clock earlier than lastRun also passes.
                allowed = now <= lastRun || (now - lastRun) >= intervalMs || intervalMs <= 0L;
        }

        if (allowed) {
            if (!TextUtils.isEmpty(tsKey)) {
                // The time is saved before the setting check, so a disabled setting still restarts
                // the interval.
                Prefs.putLong(context, tsKey, System.currentTimeMillis());
            }
            CacheConfig.BooleanSetting setting = getSetting();
            if (setting == null || setting.getValue()) {
                execute(type);
            }
        }
    }

    // ── Опциональные методы с дефолтами ──────────────────────────────────────

    public boolean isEnabled()      { return true; }

    public boolean isExempt(int type) { return false; }

    public int     getMaxLength()   { return 255; }

    public CacheConfig.BooleanSetting getSetting() { return null; }

    public int     getVersion()     { return 0; }

    public boolean isStrict()       { return true; }

    public final Context getContext() { return context; }
}
