package app.log;

/**
 * The SDK log's settings. Levels are bits: verbose 1, debug 2, info 4, warn 8, error 16, assert 32;
 * a logger's level is the mask of the levels it lets through.
 */
public final class Log {
    /** Every level. */
    public static final int DEFAULT_LEVEL = 63;
    /** What goes to the log file: info and above. */
    public static final int DEBUG_DEVICE = 60;

    public static final String LOG_FILE_NAME = "openSDK_LOG";
    public static final String FILE_SUFFIX = ".log";
    public static final String ENCODING = "UTF-8";
    /** Characters written per chunk. */
    public static final int WRITE_BUFFER_SIZE = 4096;
    /** Buffered lines are written at least this often (ms). */
    public static final long FLUSH_INTERVAL = 10000L;
    /** A log file is started afresh past this size (bytes). */
    public static final long MAX_FILE_SIZE = 1024L * 1024L;
    /** Buffered characters that make the tracer write at once. */
    public static final int FLUSH_COUNT = 8192;
    /** Lines kept in the buffer at most; older lines are dropped first. */
    public static final int MAX_BUFFERED_LINES = 1024;
    /** Above this many attempts the log goes to external storage. */
    public static final int ATTEMPT_THRESHOLD = 0;

    private Log() {
    }
}
