/*
 * Sends Writer output to Android verbose logging under one tag: characters collect in a
 * StringBuilder and each newline sends the collected text as one log entry. flush and close send
 * any unterminated remainder.
 */
package app.filter.core.gl;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
        this.buffer = new StringBuilder();
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        int end = offset + count;
        for (int i = offset; i < end; i++) {
            char c = buffer[i];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    /**
     * Does nothing on an empty buffer, so consecutive newlines add no blank entries; the newline
     * itself is never logged.
     */
    public final void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.v(this.tag, this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }
}
