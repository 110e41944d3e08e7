package app.log;

import java.io.File;

/** Settings of the SDK's log file tracer. */
public final class ImageLoader2 {
    public final File file;
    public final int writeBufferSize;
    public final long flushInterval;
    public final long maxFileSize;
    public final int flushCount;
    public final String encoding;
    public final int priority;
    public final int maxBufferedLines;
    public final String suffix;

    public ImageLoader2(File file, int writeBufferSize, long flushInterval, long maxFileSize, int flushCount,
                        String encoding, int priority, int maxBufferedLines, String suffix) {
        this.file = file;
        this.writeBufferSize = writeBufferSize;
        this.flushInterval = flushInterval;
        this.maxFileSize = maxFileSize;
        this.flushCount = flushCount;
        this.encoding = encoding;
        this.priority = priority;
        this.maxBufferedLines = maxBufferedLines;
        this.suffix = suffix;
    }
}
