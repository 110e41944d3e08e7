/*
 * Per-key count limits from preferences. getAttemptLimit and getLimit each read a key made from
 * the caller's string plus a suffix and raise non-positive values to 1. A shared default or global
 * value then overrides the result when it exceeds 1. Every limit is 1 while the int under
 * enabledKey is not 1, and that switch defaults to off.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

/**
 * 按键读取的次数上限配置，开关关闭或值无效时为 1
 */
@SuppressLint("LongLogTag")
public class ThrottleConfig extends PreferenceBase {

    public static ThrottleConfig instance;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final String attemptSuffix = StringDecryptor.decrypt("");
    public static final String limitSuffix = StringDecryptor.decrypt("");
    public static final String defaultLimitKey = StringDecryptor.decrypt("");
    public static final String globalLimitKey = StringDecryptor.decrypt("");

    public static final String enabledKey = StringDecryptor.decrypt("");

    public static ThrottleConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ThrottleConfig.class) {
                if (instance == null) {
                    instance = new ThrottleConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ThrottleConfig(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    /**
     * Zero or negative stored values become 1, so callers get at least 1 from this getter.
     */
    public final int getGlobalLimit() {
        int limit = getInt(globalLimitKey, 1);
        if (limit <= 0) {
            limit = 1;
        }
        return limit;
    }

    /**
     * Uses the same clamping as getGlobalLimit; only a value above 1 later overrides per-key
     * attempt limits.
     */
    public final int getDefaultLimit() {
        int limit = getInt(defaultLimitKey, 1);
        if (limit <= 0) {
            limit = 1;
        }
        return limit;
    }

    /**
     * Example, while enabled: per-key 3 with default limit 5 returns 5; with default limit 1 it
     * returns 3. A per-key value of -2 with default 1 returns 1, because the clamp runs before the
     * override check.
     */
    public int getAttemptLimit(String str) {
        if (!isEnabled()) {
            return 1;
        }
        String key = str + attemptSuffix;
        int limit = getInt(key, 1);
        if (limit <= 0) {
            limit = 1;
        }
        int defLimit = getDefaultLimit();
        //如果默认值有设置
        if (defLimit > 1) {
            return defLimit;
        }
        return limit;
    }

    /**
     * Works like getAttemptLimit but uses limitSuffix and the global limit. A per-key 0 becomes 1,
     * and a global value of 4 returns 4 whatever the per-key value is.
     */
    public int getLimit(String str) {
        if (!isEnabled()) {
            return 1;
        }
        String key = str + limitSuffix;
        int limit = getInt(key, 1);
        if (limit <= 0) {
            limit = 1;
        }
        int gloLimit = getGlobalLimit();
        //全局值大于 1 时优先使用全局值
        if (gloLimit > 1) {
            return gloLimit;
        }
        return limit;
    }
}
