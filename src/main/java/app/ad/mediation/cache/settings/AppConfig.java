/*
 * Preference-backed settings read through one process-wide instance built on the application
 * context. Each getter reads one key with a default, and some clamp or replace values that are out
 * of range. Keys are assigned in the static initializer, so they are set before any getter can
 * run.
 */
package app.ad.mediation.cache.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.mediation.model.ad.AdType;

import app.core.thread.config.PreferenceBase;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class AppConfig extends PreferenceBase {
    public static final String KEY_ENABLED;
    public static final String KEY_DELAY;
    public static final String KEY_TIMEOUT_SECONDS;
    public static final String KEY_CHANNEL;
    public static final String KEY_RATIO;
    public static final String attemptCount;
    public static AppConfig faceFusionResultLive;

    static {
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        KEY_ENABLED = StringDecryptor.decode("");
        StringDecryptor.decode("");
        KEY_DELAY = StringDecryptor.decode("");
        KEY_TIMEOUT_SECONDS = StringDecryptor.decode("");
        KEY_CHANNEL = StringDecryptor.decode("");
        attemptCount = StringDecryptor.decode("");
        KEY_RATIO = StringDecryptor.decode("");
    }

    /**
     * Builds the instance from the application context, so the shared object does not keep a
     * passed-in activity alive.
     */
    public static AppConfig getInstance(Context context) {
        if (faceFusionResultLive == null) {
            synchronized (AppConfig.class) {
                if (faceFusionResultLive == null) {
                    faceFusionResultLive = new AppConfig(context.getApplicationContext());
                }
            }
        }
        return faceFusionResultLive;
    }

    public AppConfig(Context context) {
        super(context, StringDecryptor.decode(""));
    }

    public long getLongDelay() {
        // Falls back to 5000 ms when the key is unset, unlike getDefaultDelay, which reads no
        // preference and returns 2000 ms.
        return getLong(KEY_DELAY, 5 * 1000);
    }
    public static long getDefaultDelay() {
        return 2 * 1000L;
    }


    public long getTimeoutMillis() {
        // The stored value is in seconds and negatives become 0, so 30 gives 30000 ms and -5 gives
        // 0.
        long timeout = getLong(KEY_TIMEOUT_SECONDS, 0);
        if (timeout < 0) {
            timeout = 0;
        }
        return 1000L * timeout;
    }

    public double getRatio() {
        float radio = getFloat(KEY_RATIO, 0.1f);
        // Values outside 0 to 1, such as 1.5, fall back to 0.1. The float widens to double, so
        // 0.1f comes back as about 0.100000001.
        if (radio >= 0.0f && radio <= 1.0f) {
            return radio;
        }
        return 0.1f;
    }

    @NonNull
    public AdType getAdType() {
        AdType result = AdType.DEFAULT;
        // An unknown stored code matches no AdType and leaves DEFAULT in place.
        int code = getInt(KEY_CHANNEL, result.getCode());
        for (AdType adType : AdType.values()) {
            if (adType.getCode() == code) {
                result = adType;
                break;
            }
        }
        return result;
    }

    public long getRetryDelay() {
        long retryDelay = getLong(attemptCount, 3000L);
        // Only negative delays fall back to 3000 ms; zero is kept.
        if (retryDelay < 0) {
            retryDelay = 3000L;
        }
        return retryDelay;
    }

    public boolean isEnabled() {
        // A missing key counts as enabled; any stored int other than 1 disables.
        return 1 == getInt(KEY_ENABLED, 1);
    }

}
