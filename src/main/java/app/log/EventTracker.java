package app.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The SDK log's file tracer: lines are buffered and written to the log file when the buffer is big
 * enough, when the flush interval has passed, or on flush.
 */
public final class EventTracker extends BaseLogger {
    public final ImageLoader2 config;
    public final LogBuffer buffer = new LogBuffer();
    public Writer writer;
    public long lastFlush = System.currentTimeMillis();

    public EventTracker(ImageLoader2 config) {
        this.config = config;
    }

    @Override
    public void write(int level, Thread thread, long date, String tag, String msg, Throwable th) {
        int size = buffer.add(getAttemptCount().format(level, thread, date, tag, msg, th));
        while (buffer.lines.size() > config.maxBufferedLines) {
            String dropped = buffer.lines.poll();
            if (dropped != null) {
                buffer.size.addAndGet(-dropped.length());
            }
        }
        if (size >= config.flushCount || System.currentTimeMillis() - lastFlush >= config.flushInterval) {
            flush();
        }
    }

    public synchronized void flush() {
        lastFlush = System.currentTimeMillis();
        if (buffer.size() == 0 || config.file == null) {
            return;
        }
        try {
            Writer out = openWriter();
            buffer.writeTo(new Writer[]{out, null}, new char[config.writeBufferSize]);
        } catch (IOException e) {
            // The lines are dropped: the log must not fail the caller.
        }
        buffer.clear();
    }

    private Writer openWriter() throws IOException {
        File target = new File(config.file.getPath() + config.suffix);
        if (writer != null && target.length() <= config.maxFileSize) {
            return writer;
        }
        close();
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // Past the size limit the file is started afresh.
        boolean append = target.length() <= config.maxFileSize;
        writer = new OutputStreamWriter(new FileOutputStream(target, append), config.encoding);
        return writer;
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
