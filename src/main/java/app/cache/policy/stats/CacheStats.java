package app.cache.policy.stats;

import androidx.annotation.NonNull;

public class CacheStats {
    public Counters counters = new Counters();
    public Range2 range = new Range2();

    @Override
    @NonNull
    public String toString() {
        return "";
    }

    public static class Counters {

        public int hits = -1;

        public int misses = -1;

        public int evictions = -1;

        public int loads = -1;

        public int errors = -1;

        @Override
        @NonNull
        public String toString() {
            return "";
        }
    }

    public static class Range2 {
        public int low;
        public int high;

        @Override
        @NonNull
        public String toString() {
            return "";
        }
    }
}
