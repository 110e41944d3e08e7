/*
 * Collects written bytes in an in-memory output stream made of a growing list of chunks, so growth
 * never copies earlier data. count is the total number of bytes written, and flushedCount is the
 * number of bytes held in chunks before the current one. Writes go into the current chunk at
 * position count minus flushedCount, and ensureCapacity opens a new chunk when it fills.
 * toByteArray joins the chunks into one array, and the mutating methods lock on the stream itself.
 */
package app.io.bytes;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ChunkedByteStream extends OutputStream {
    /**
     * Chunks in write order; only the last one can be partly filled.
     */
    public final List<byte[]> buffers;
    public byte[] buffer;
    public int index;
    public int flushedCount;
    public int count;
    /**
     * Shared zero-length result returned for an empty stream instead of allocating a new array.
     */
    public static final byte[] EMPTY = new byte[0];

    /**
     * Does nothing, so the stream stays writable after close.
     */
    @Override // java.io.OutputStream
    public void close() throws IOException {
    }

    public ChunkedByteStream() {
        this(1024);
    }

    /**
     * The first branch reuses a chunk that is already allocated. Otherwise a new chunk is
     * allocated at twice the current size, or larger if needed. Example: a full 1024-byte chunk
     * with flushedCount 0 and minCapacity 1025 gives max(2048, 1025) = 2048, and flushedCount
     * becomes 1024.
     */
    public final void ensureCapacity(int minCapacity) {
        if (this.index < this.buffers.size() - 1) {
            this.flushedCount += this.buffer.length;
            this.index++;
            this.buffer = this.buffers.get(this.index);
            return;
        }
        // Subtracting flushedCount before it is advanced makes the new chunk large enough to hold
        // all bytes past the earlier chunks, so a single new chunk always fits the rest of one
        // write.
        int newBufferSize = this.buffer == null ? minCapacity : Math.max(this.buffer.length << 1, minCapacity - this.flushedCount);
        this.flushedCount = this.buffer == null ? 0 : this.flushedCount + this.buffer.length;
        this.index++;
        this.buffer = new byte[newBufferSize];
        this.buffers.add(this.buffer);
    }

    public ChunkedByteStream(int size) {
        this.buffers = new ArrayList();
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: " + size);
        }
        // With no current buffer, the first chunk is exactly size bytes. A size of 0 is allowed;
        // the first write then grows it to max(0, 1) = 1.
        synchronized (this) {
            ensureCapacity(size);
        }
    }

    @Override // java.io.OutputStream
    public synchronized void write(int b) {
        int inBufferPosition = this.count - this.flushedCount;
        // The current chunk is full: get a new one and start writing at its beginning.
        if (inBufferPosition == this.buffer.length) {
            ensureCapacity(this.count + 1);
            inBufferPosition = 0;
        }
        this.buffer[inBufferPosition] = (byte) b;
        this.count++;
    }

    @Override // java.io.OutputStream
    public void write(byte[] b, int off, int len) {
        // The check off + len < 0 catches int overflow when off + len wraps past
        // Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        synchronized (this) {
            int newcount = this.count + len;
            int remaining = len;
            int inBufferPos = this.count - this.flushedCount;
            while (remaining > 0) {
                // Copies as much as fits in the current chunk. Example: a 1024-byte chunk holding
                // 1000 bytes and a 100-byte write copies 24 bytes, then 76 into a new 2048-byte
                // chunk.
                int part = Math.min(remaining, this.buffer.length - inBufferPos);
                System.arraycopy(b, off + len - remaining, this.buffer, inBufferPos, part);
                remaining -= part;
                if (remaining > 0) {
                    ensureCapacity(newcount);
                    inBufferPos = 0;
                }
            }
            // count is updated only once the whole array has been copied.
            this.count = newcount;
        }
    }

    @Override
    @Deprecated
    public String toString() {
        // Decodes with the platform default charset, so the text depends on the JVM's settings.
        return new String(toByteArray(), Charset.defaultCharset());
    }

    public synchronized byte[] toByteArray() {
        int remaining = this.count;
        if (remaining == 0) {
            return EMPTY;
        }
        byte[] newbuf = new byte[remaining];
        int pos = 0;
        for (byte[] buf : this.buffers) {
            // Copies whole chunks until the remaining count runs out; the last copy takes only the
            // filled part of its chunk.
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newbuf;
    }
}
