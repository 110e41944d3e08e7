/*
 * A Writer that collects characters and sends each completed line to the Android verbose log under
 * the given tag.
 */
package app.render.egl;

import android.util.Log;

import java.io.Writer;

/**
 * 输出
 * 默认情况下,以回车'\n'为结束标志
 * 输出 output
 */
public final class LogWriter extends Writer {

    public final String tag;
    public final StringBuilder buffer = new StringBuilder();

    public LogWriter(String tag) {
        super();
        this.tag = tag;
    }
    @Override
    public void write(char[] cbuf, int offset, int count) {
        // Each '\n' emits the buffered text without the newline; because empty buffers are
        // skipped, blank lines produce no log entry.
        for (int i = 0; i < count; i++) {
            char c = cbuf[offset + i];
            if (c == '\n') {
                flushBuffer();
                continue;
            }
            buffer.append(c);
        }
    }

    @Override
    public void flush() {
        // Emits any partial line still left in the buffer.
        flushBuffer();
    }

    @Override
    public void close() {
        flushBuffer();
    }

    public final void flushBuffer() {
        if (buffer.length() > 0) {
            Log.v(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
