package app.ads.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.adblock.prefs.params.EventParamsBuilder;
import app.util.core.ArrayUtils;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class UsageTracker {

    public static final String TAG = StringDecryptor.decrypt("");

    public static final Map<String, Map<String, AtomicInteger>> counters = Maps.newConcurrentMap();

    @NonNull
    public static Optional<String> currentStackTrace() {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (ArrayUtils.isEmpty(stackTraces)) {
            return Optional.absent();
        }

        return Optional.of(Arrays.toString(stackTraces));
    }

    public static boolean isDebugEnabled() {
        return Boolean.parseBoolean(AppInfo.getConfigValueOrDefault(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                Boolean.TRUE.toString()));
    }

    // Counts repeated uses per variety and data source; repeats are reported while debugging is enabled.
    public static void record(@Nullable String artifactName, @Nullable String dataSourceName, @NonNull String varietyName) {
        Map<String, AtomicInteger> artifact = counters.get(varietyName);
        if (artifact == null) {
            artifact = Maps.newHashMap();
            counters.put(varietyName, artifact);
        }

        if (Strings.isNullOrEmpty(dataSourceName)) {
            if (isDebugEnabled()) {
                EventParamsBuilder builder = new EventParamsBuilder();
                builder.setTag(TAG);
                builder.setCategory(StringDecryptor.decrypt(""));
                builder.setPage(artifactName);
                builder.withAction(varietyName);
                builder.setStackTrace(currentStackTrace().or(""));
                builder.build().send();
            }

            return;
        }

        AtomicInteger count = artifact.get(dataSourceName);
        if (count == null) {
            final AtomicInteger newCount = new AtomicInteger(1);
            artifact.put(dataSourceName, newCount);
            return;
        }

        int refCount = count.incrementAndGet();
        if (isDebugEnabled()) {
            EventParamsBuilder builder = new EventParamsBuilder();
            builder.setTag(TAG);
            builder.setCategory(StringDecryptor.decrypt(""));
            builder.setPage(artifactName);
            builder.withAction(varietyName);
            builder.withDuration(refCount);
            builder.setStackTrace(currentStackTrace().or(""));
            builder.build().send();
        }
    }
}
