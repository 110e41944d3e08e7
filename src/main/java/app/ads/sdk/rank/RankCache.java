package app.ads.sdk.rank;

import java.util.HashMap;
import java.util.Map;

/**
 * The eCPM of the last impression of each placement, and how many impressions were recorded.
 */
public class RankCache {
    public static final RankCache INSTANCE = new RankCache();

    public final Map<String, Double> values = new HashMap<>();
    public int count;

    public static RankCache getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String placement, double value) {
        values.put(placement, value);
        count++;
    }

    public synchronized int getCount() {
        return count;
    }
}
