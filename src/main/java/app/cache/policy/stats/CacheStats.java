package app.cache.policy.stats;

import androidx.annotation.NonNull;

public class CacheStats {
    public Counters primary = new Counters();
    public Range2 secondary = new Range2();

    @Override
    @NonNull
    public String toString() {
        return "";
    }

    public static class Counters {

        public int maxSize = -1;

        public int maxAge = -1;

        public int ttl = -1;

        public int size = -1;

        public int count = -1;

        @Override
        @NonNull
        public String toString() {
            return "";
        }
    }

    public static class Range2 {
        public int minSize;
        public int minAge;

        @Override
        @NonNull
        public String toString() {
            return "";
        }
    }
}
