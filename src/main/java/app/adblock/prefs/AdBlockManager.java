/*
 * Decides whether a URL is blocked and records ad-blocking events, backed by a preference store
 * opened through PreferenceBase. shouldBlock and report both first ask isAdBlockActive, which
 * needs isChannelChanged to be true and then defers to IllegalStateFailure.check. report sends its
 * event through EventParamsBuilder unless DayOfMonthBoundsChecker reports the AD_BLOCKING_LOG
 * scene as out of bounds. Callers share one instance from getInstance, built from the application
 * context.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.adblock.prefs.params.EventParamsBuilder;
import app.core.thread.config.PreferenceBase;
import support.text.codec.strings.StringDecoder;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

@SuppressLint("LongLogTag")
public class AdBlockManager extends PreferenceBase {

    public static volatile AdBlockManager instance;
    public static final String enabledKey;
    public static final String valueKey;
    public static final String channelChangedKey;
    public static final String textKey;
    public static final String channelId;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        enabledKey = StringDecoder.decode("");
        valueKey = StringDecoder.decode("");
        channelChangedKey = StringDecoder.decode("");
        textKey = StringDecoder.decode("");
        channelId = StringDecoder.decode("");
        new Handler(Looper.getMainLooper());
    }

    public AdBlockManager(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * The volatile field and the second check inside the lock stop two threads from each building
     * an instance.
     */
    public static AdBlockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockManager.class) {
                if (instance == null) {
                    instance = new AdBlockManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns false, meaning allowed, only when ad blocking is inactive, the switch is on, url is
     * non-empty and the stored value contains url; every other path returns true. For example,
     * value "a.com,b.com" with url "b.com" returns false, and so does url "b.co", since contains
     * matches any substring.
     */
    public boolean shouldBlock(String url) {
        if (isAdBlockActive()) {
            return true;
        }
        if (!isEnabled()) {
            log(StringDecoder.decode("") + url);
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            log(StringDecoder.decode("") + url);
            return true;
        }

        String value = getValue();
        if (TextUtils.isEmpty(value)) {
            log(StringDecoder.decode("") + url);
            return true;
        }
        if (value.contains(url)) {
            log(new StringBuilder(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(value).toString());
            return false;
        }
        return true;
    }

    public final String getValue() {
        return getString(valueKey, "");
    }

    public boolean isChannelChanged() {
        // With nothing stored, the default is 0 when channelId equals the current channel and 1
        // otherwise, so another channel counts as changed until a stored int says otherwise.
        int defaultChanged = channelId.equals(PreferenceBase.getCurrentChannel()) ? 0 : 1;
        return getInt(channelChangedKey, defaultChanged) == 1;
    }

    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    /** Whether the switch stored under key is on. */
    public boolean isEnabled(String key) {
        return getInt(key, 0) == 1;
    }

    /**
     * Returns true whenever an event is due, even if the day-of-month check holds back the send;
     * returns false when inactive or when url equals either excluded string.
     */
    public boolean report(String url, String tag) {
        if (isAdBlockActive()) {
            if (TextUtils.isEmpty(url)) {
                log(new StringBuilder(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(tag).toString());
                // The category is the textKey name itself, not the string stored under it.
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    EventParamsBuilder builder = new EventParamsBuilder();
                    builder.setCategory(textKey);
                    builder.withAction(tag);
                    builder.withLabel(url);
                    builder.withValue(StringDecoder.decode(""));
                    builder.build().send();
                }
                return true;
            } else if (StringDecoder.decode("").equals(url) || StringDecoder.decode("").equals(url)) {
                // These URLs are only logged, not reported
                log(new StringBuilder(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(tag).toString());
                return false;
            } else {
                log(new StringBuilder(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(tag).toString());
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    EventParamsBuilder builder = new EventParamsBuilder();
                    builder.setCategory(textKey);
                    builder.withAction(tag);
                    builder.withLabel(url);
                    builder.withValue(StringDecoder.decode(""));
                    builder.build().send();
                }
                return true;
            }
        }
        log(new StringBuilder(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(tag).toString());
        return false;
    }

    public boolean isAdBlockActive() {
        if (!isChannelChanged()) {
            log(StringDecoder.decode(""));
            return false;
        }
        // The channel has changed, so the result is whatever IllegalStateFailure.check returns.
        return IllegalStateFailure.check();
    }

    public final void log(String msg) {
    }
}
