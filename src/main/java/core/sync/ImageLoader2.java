package core.sync;

/**
 * What a sync queue ({@link Layer}) is told by the kind of report it carries: the name of its
 * thread, how many items one pass takes and the report type its uploads carry.
 */
public abstract class ImageLoader2 {
    public abstract String threadName();

    public abstract int getBatchSize();

    public abstract int getReportType();
}
