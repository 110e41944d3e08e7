package app.usage;

/**
 * A usage record: its times come in pairs (start, end), with one type per pair.
 */
public class AppTypeEntry {
    public long[] times;
    public int[] types;

    public AppTypeEntry(long[] times, int[] types) {
        this.times = times;
        this.types = types;
    }

    public long[] getTimes() {
        return times;
    }

    public int[] getTypes() {
        return types;
    }
}
