/*
 * Turns a numeric score for a channel key into a rank record and keeps a stored list of such
 * records in multi-process preferences, where at most one record is enabled as the selected one.
 * Rank ranges per key are loaded on demand into a shared cache under a static lock. findRank maps
 * a score to its range position, and recordValue builds a record from it and decides whether that
 * record or an earlier stored one becomes the new selection. getCount reads the selected record's
 * level, and lookupText uses that level to pick a text. ImageLoader2 stores the whole list as one
 * serialized preference entry.
 */
package app.cache.rank;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.List;
import java.util.Map;

import app.config.ranges.ConstructorTracker;
import app.config.ranges.RecordList;
import app.config.ranges.RecordTemplate;
import app.config.ranges.BaseFragment;
import app.channel.AppInfo;
import app.util.core.CollectionUtils;
import app.ipc.storage.MultiProcessPrefs;
import app.display.hdr.device.StringDecryptor;

/**
 * ConstructorMarker: matches recorded values against rank ranges, keeps the
 * stored list of records and decides which record is the selected one.
 */
public final class ConstructorMarker {

    /**
     * Per key, an ordered list of score ranges; findRank turns a range's position into a rank. It
     * stays null until a load succeeds and is volatile so loads are visible to other threads.
     */
    @Nullable
    public volatile Map<String, List<Range<Double>>> rankCache;
    /**
     * Per key, maps ranges of the selected level to a display text; it is loaded on first use by
     * lookupText.
     */
    @Nullable
    public volatile Map<String, Map<Range<Integer>, String>> rangeTextCache;

    /**
     * Guards the load and snapshot of rankCache; it is static, so all instances share it.
     */
    public static final Object LOCK;

    static {
        StringDecryptor.decrypt("");
        LOCK = new Object();
    }

    /**
     * Loads only while the cache is null, so an absent result leaves it null and the next call
     * tries again.
     */
    @AnyThread
    public final void loadRanges() {
        synchronized (LOCK) {
            if (rankCache == null) {
                this.rankCache = ConstructorTracker.loadRankRanges().orNull();
            }
        }
    }

    @NonNull
    public final Optional<String> lookupText(@Nullable String key) {
        if (rangeTextCache == null) {
            this.rangeTextCache = ConstructorTracker.loadRangeTexts().orNull();
        }
        if (Strings.isNullOrEmpty(key)) {
            return Optional.absent();
        }
        Map<String, Map<Range<Integer>, String>> cache = rangeTextCache;
        if (cache == null) {
            return Optional.absent();
        }
        Map<Range<Integer>, String> ranges = cache.get(key);
        if (ranges == null || ranges.isEmpty()) {
            return Optional.absent();
        }
        int count = getCount();
        // The first matching range in the key set's iteration order wins. For example, with
        // [0..2]->A and [3..5]->B and a selected level of 4, B is returned; with no selection the
        // level is 0, giving A.
        final Optional<Range<Integer>> rank = Iterables.tryFind(ranges.keySet(), r -> r.contains(count));
        if (rank.isPresent()) {
            String text = ranges.get(rank.get());
            if (Strings.isNullOrEmpty(text)) {
                return Optional.absent();
            }
            return Optional.of(text);
        }
        return Optional.absent();
    }

    /**
     * @return the value of the selected record, or 0 if there is none
     */
    public final int getCount() {
        final Optional<RecordList> optional = ImageLoader2.loadRecords();
        if (!optional.isPresent()) {
            return 0;
        }
        final RecordList recordList = optional.get();
        BaseFragment selected = null;
        boolean found = false;
        // A second enabled record throws IllegalArgumentException, so storage must never hold more
        // than one selected record.
        for (BaseFragment record : recordList) {
            if (record.isEnabled()) {
                if (found) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                selected = record;
                found = true;
            }
        }
        if (!found) {
            return 0;
        }

        return selected.getLevel();
    }

    /**
     * Record a new value for a key and update the selected record.
     *
     * @param channelKey key of the rank ranges
     * @param bestValue value to store
     */
    public final void recordValue(@NonNull String channelKey, double bestValue) {
        // Nothing is stored when no ranges are loaded or none exist for channelKey.
        loadRanges();

        final Map<String, List<Range<Double>>> cache;
        // Takes a snapshot under the lock so the rest of the method works on one map.
        synchronized (LOCK) {
            cache = rankCache;
        }
        if (cache == null || cache.isEmpty()) {
            return;
        }
        Optional<RecordTemplate> notNullRank = findRank(cache, channelKey, bestValue);
        if (!notNullRank.isPresent()) {
            return;
        }
        RecordTemplate rank = notNullRank.get();

        Optional<RecordList> optional = ImageLoader2.loadRecords();
        if (!optional.isPresent()) {
            // The very first record is stored enabled and becomes the selection.
            ImageLoader2.saveRecord(rank.build(true, bestValue, channelKey));
            return;
        }
        RecordList recordList = optional.get();

        int count = ConstructorTracker.getRequiredCount();
        if (count == 1) {
            // With a required count of 1, every new record is enabled, and saveRecord then
            // replaces the whole list with it.
            ImageLoader2.saveRecord(rank.build(true, bestValue, channelKey));
            return;
        }

        // Records after the selected one are the candidates gathered since the last selection.
        BaseFragment selected = CollectionUtils.findSingle(recordList, BaseFragment::isEnabled);
        int index = recordList.indexOf(selected);
        if (index == recordList.size() - 1) {
            ImageLoader2.saveRecord(rank.build(false, bestValue, channelKey));
            return;
        }

        List<BaseFragment> laterSelected = recordList.subList(index + 1, recordList.size());
        Preconditions.checkState(laterSelected.size() > 0);

        // A window needs count - 1 later records plus the new one. With count 3 and only one later
        // record, the new record is just appended.
        if (laterSelected.size() < count - 1) {
            ImageLoader2.saveRecord(rank.build(false, bestValue, channelKey));
            return;
        }
        // Takes the newest count - 1 later records. With count 3 and five later records, this
        // keeps the last two, and the new record makes a window of three.
        List<BaseFragment> unselected = laterSelected.subList(laterSelected.size() - (count - 1), laterSelected.size());
        Preconditions.checkState(unselected.size() + 1 == count);

        List<BaseFragment> unselectedAndCurrent = Lists.newArrayListWithCapacity(count);
        unselectedAndCurrent.addAll(unselected);
        unselectedAndCurrent.add(rank.build(false, bestValue, channelKey));

        // When every level in the window is above the selected level, the lowest becomes the
        // selection. For example, selected 2 with window 4, 3, 5 selects the record at level 3.
        if (Iterables.all(unselectedAndCurrent, new Predicate<BaseFragment>() {
            @Override
            public boolean apply(@Nullable BaseFragment that) {
                return that.getLevel() > selected.getLevel();
            }
        })) {
            // if all unselected and current record value is greater thant selected record
            BaseFragment newRecord = new Ordering<BaseFragment>() {
                @Override
                public int compare(@Nullable BaseFragment left, @Nullable BaseFragment right) {
                    return left.getLevel().compareTo(right.getLevel());
                }
            }.min(unselectedAndCurrent);
            // The copy is enabled and saved, and saveRecord then clears the list, leaving it as
            // the only stored record.
            newRecord = newRecord.clone();
            newRecord.setEnabled(true);
            ImageLoader2.saveRecord(newRecord);
        } else if (Iterables.all(unselectedAndCurrent, new Predicate<BaseFragment>() {
            @Override
            public boolean apply(@Nullable BaseFragment that) {
                return that.getLevel() < selected.getLevel();
            }
        })) {
            // if all unselected and current record value is less thant selected record
            BaseFragment newRecord = new Ordering<BaseFragment>() {
                @Override
                public int compare(@Nullable BaseFragment left, @Nullable BaseFragment right) {
                    return left.getLevel().compareTo(right.getLevel());
                }
            }.max(unselectedAndCurrent);
            newRecord = newRecord.clone();
            newRecord.setEnabled(true);
            ImageLoader2.saveRecord(newRecord);
        } else {
            // A mixed window keeps the current selection and appends the new record unselected.
            ImageLoader2.saveRecord(rank.build(false, bestValue, channelKey));
        }
    }

    @NonNull
    public final Optional<RecordTemplate> findRank(@NonNull Map<String, List<Range<Double>>> rankCache, @NonNull String key, double bestValue) {
        // An unknown key gives absent, while a score outside every range fails checkState with
        // IllegalStateException.
        List<Range<Double>> rings = rankCache.get(key);
        if (rings == null) {
            return Optional.absent();
        }
        int index = Iterables.indexOf(rings, r -> r.contains(bestValue));

        Preconditions.checkState(index != -1);

        int totalRanks = rings.size();
        // Ranks count from the end of the list. With 4 ranges and a match at index 1, the rank is
        // 3.
        int rank = (totalRanks - index);
        // Float division then flooring: 3 of 4 gives 75, and 1 of 3 gives 33.
        int nextRankPercent = (int) Math.floor(rank * 1F / totalRanks * 100);

        return Optional.of(new RecordTemplate(totalRanks, rank, nextRankPercent));
    }

    /**
     * Storage wrapper around {@link MultiProcessPrefs} which keeps the
     * list of records.
     */
    public static class ImageLoader2 {
        /**
         * PREF_KEY names the preference store handed to MultiProcessPrefs, and STORAGE_KEY is the
         * entry inside it that holds the serialized list.
         */
        public static final String PREF_KEY = StringDecryptor.decrypt("");
        public static final String STORAGE_KEY = StringDecryptor.decrypt("");

        public static void writeString(@NonNull String key, @Nullable String value) {
            MultiProcessPrefs.putString(AppInfo.getContext(), PREF_KEY, key, value);
        }

        @NonNull
        public static Optional<String> readString(@NonNull String key) {
            String result = MultiProcessPrefs.getString(AppInfo.getContext(), PREF_KEY, key, null);
            // An empty stored string is treated the same as a missing one.
            if (Strings.isNullOrEmpty(result)) {
                return Optional.absent();
            } else {
                return Optional.of(result);
            }
        }

        public static void removeValue(@NonNull String key) {
            MultiProcessPrefs.remove(AppInfo.getContext(), PREF_KEY, key);
        }

        @NonNull
        public static Optional<RecordList> loadRecords() {
            Optional<String> optional = readString(STORAGE_KEY);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            Optional<RecordList> parsed = RecordList.parse(optional.get());
            if (!parsed.isPresent()) {
                // Content that cannot be parsed is removed, so later reads return absent without
                // parsing it again.
                removeValue(STORAGE_KEY);
            }
            return parsed;
        }

        /**
         * Rewrites the whole list: an enabled record first clears every stored record, and a
         * disabled one is appended. If serialization yields absent, nothing is written.
         */
        public static void saveRecord(@NonNull BaseFragment single) {
            Optional<RecordList> optional = loadRecords();
            final RecordList recordList = optional.isPresent() ? optional.get() : new RecordList();
            if (single.isEnabled() && !recordList.isEmpty()) {
                // a selected record replaces all stored records
                recordList.clear();
            }
            recordList.add(single);

            Optional<String> string = recordList.toJsonString();
            if (string.isPresent()) {
                writeString(STORAGE_KEY, string.get());
            }
        }
    }

    public static final class EventTracker {
        /**
         * Created when this holder class is first initialized, which happens on the first
         * getInstance call.
         */
        public static final ConstructorMarker INSTANCE = new ConstructorMarker();

        public static ConstructorMarker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the shared instance. Instances made with the public constructor keep their own
     * caches but still share LOCK and storage.
     */
    public static ConstructorMarker getInstance() {
        return EventTracker.getInstance();
    }

    public ConstructorMarker() {
    }
}
