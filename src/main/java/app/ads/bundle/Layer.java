package app.ads.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import app.ads.core.app.ArrayChecks;
import app.ads.core.app.DateChecks;
import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.display.hdr.device.StringDecryptor;

import java.util.Collection;
import java.util.Date;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Layer<T> extends StickerView<TaggedCount, T> {
    @Nullable
    public final Collection<String> tags;

    public Layer(@Nullable Collection<String> tags) {
        this.tags = tags;
    }

    @NonNull
    public static Layer<Integer> ofCount() {
        Collection<String> tags = TagConfig.loadTags().orNull();
        return new ImageLoader2(tags);
    }

    @NonNull
    public static Layer<Integer> ofDaily() {
        Collection<String> tags = TagConfig.loadTags().orNull();
        return new AppContext(tags);
    }

    @Override
    public boolean matches(@NonNull TaggedCount target) {
        //未指定tags时不匹配任何计数
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        return tags.contains(target.getTag());
    }

    public static class TagConfig {
        public static final String KEY_TAGS = StringDecryptor.decrypt("");
        public static final String KEY_ALT = StringDecryptor.decrypt("");

        @NonNull
        public static Optional<Collection<String>> loadTags() {
            String data = AppInfo.getConfigValue(KEY_TAGS, KEY_ALT, null);
            if (Strings.isNullOrEmpty(data)) {
                return Optional.absent();
            }

            if (!data.contains(StringDecryptor.decrypt(""))) {
                Collection<String> tags = Lists.newArrayList(data);
                return Optional.of(tags);
            }

            String[] pieces = data.split(StringDecryptor.decrypt(""));
            if (ArrayChecks.isEmpty(pieces)) {
                return Optional.absent();
            }
            Collection<String> tags = Collections2.filter(Lists.newArrayList(pieces)
                    , Predicates.not(Strings::isNullOrEmpty));
            return Optional.of(tags);
        }
    }

    public static class SharedPrefs {
        public static final String FILE_NAME = StringDecryptor.decrypt("");
        public static final String KEY_DAILY_COUNT = StringDecryptor.decrypt("");
        public static final String KEY_TIME = StringDecryptor.decrypt("");
        public static final String KEY_COUNT = StringDecryptor.decrypt("");

        public static void putTime(long time) {
            MultiProcessPrefs.putLong(AppInfo.getContext(), FILE_NAME, KEY_TIME, time);
        }

        public static void putCount(int count) {
            MultiProcessPrefs.putInt(AppInfo.getContext(), FILE_NAME, KEY_COUNT, count);
        }

        public static long getTime() {
            return MultiProcessPrefs.getLong(AppInfo.getContext(), FILE_NAME, KEY_TIME, 0L);
        }

        public static int getCount() {
            return MultiProcessPrefs.getInt(AppInfo.getContext(), FILE_NAME, KEY_COUNT, 0);
        }

        public static int getDailyCount() {
            return MultiProcessPrefs.getInt(AppInfo.getContext(), FILE_NAME, KEY_DAILY_COUNT, 0);
        }

        public static void putDailyCount(int dailyCount) {
            MultiProcessPrefs.putInt(AppInfo.getContext(), FILE_NAME, KEY_DAILY_COUNT, dailyCount);
        }
    }

    public static class ImageLoader2 extends Layer<Integer> {
        static {
            StringDecryptor.decrypt("");
        }

        public ImageLoader2(@Nullable Collection<String> tags) {
            super(tags);
        }

        @NonNull
        @Override
        public Optional<Integer> apply(@NonNull TaggedCount target) {
            int preCount = SharedPrefs.getCount();
            int currentCount = preCount + target.getCount();
            SharedPrefs.putCount(currentCount);
            return Optional.of(currentCount);
        }
    }

    public static class AppContext extends Layer<Integer> {
        static {
            StringDecryptor.decrypt("");
        }

        public AppContext(@Nullable Collection<String> tags) {
            super(tags);
        }

        @NonNull
        @Override
        public Optional<Integer> apply(@NonNull TaggedCount target) {
            long time = System.currentTimeMillis();
            long preTime = SharedPrefs.getTime();
            if (!DateChecks.isSameDay(new Date(time), new Date(preTime))) {
                SharedPrefs.putDailyCount(0);
            }
            int preCount = SharedPrefs.getDailyCount();
            int currentCount = preCount + target.getCount();
            SharedPrefs.putDailyCount(currentCount);
            SharedPrefs.putTime(time);
            return Optional.of(currentCount);
        }
    }

}
