/*
 * Builds and sends one analytics event per logEvent call, but only when a config flag read through
 * AppInfo is on. The two shorter overloads fill the missing title and count with null and forward
 * to the seven-argument version, which alone touches EventParamsBuilder. The event's duration is
 * measured from a start time the caller supplies.
 */
package app.ads.bundle;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adblock.prefs.params.EventParamsBuilder;
import app.channel.AppInfo;
import lib.protect.core.text.StringDecoder;

public final class EventLogger {

    public static final String TAG = StringDecoder.decode("");

    @SuppressLint("RestrictedApi")
    public static void logEvent(@NonNull String screenName,
                                @NonNull String eventName,
                                @NonNull Long startTimeInMills,
                                @NonNull String action,
                                @Nullable String title,
                                @Nullable String subtitle,
                                @Nullable Integer count) {
        if (isEnabled()) {
            EventParamsBuilder builder = new EventParamsBuilder();
            builder.setTag(TAG);
            builder.withAction(action);
            // startTimeInMills must come from SystemClock.elapsedRealtime, not wall-clock time;
            // for example, a start of 1000 and a current reading of 3500 give a duration of 2500.
            // The int cast truncates differences longer than about 24 days, and unboxing a null
            // Long throws NullPointerException.
            builder.setDuration((int) (SystemClock.elapsedRealtime() - startTimeInMills));
            builder.setName(screenName);
            builder.setTitle(title);
            builder.setMessage(eventName);
            builder.setSubtitle(subtitle);
            builder.setCount(count);
            builder.build().send();
        }
    }

    public static void logEvent(@NonNull String screenName,
                                @NonNull String eventName,
                                @NonNull Long startTimeInMills,
                                @NonNull String action,
                                @Nullable String title,
                                @Nullable String subtitle) {
        logEvent(screenName, eventName, startTimeInMills, action, title, subtitle, null);
    }

    public static void logEvent(@NonNull String screenName,
                                @NonNull String eventName,
                                @NonNull Long startTimeInMills,
                                @NonNull String action,
                                @Nullable String subtitle) {
        logEvent(screenName, eventName, startTimeInMills, action, null, subtitle);
    }

    /**
     * Parses a string config value. The default "true" keeps logging on when no value is set,
     * while any value other than "true" (ignoring case) turns it off.
     */
    public static boolean isEnabled() {
        return Boolean.parseBoolean(
                AppInfo.getConfigValue(StringDecoder.decode(""), StringDecoder.decode(""),
                        Boolean.TRUE.toString()));
    }
}
