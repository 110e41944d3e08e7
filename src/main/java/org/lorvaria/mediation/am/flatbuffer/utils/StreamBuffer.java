/*
 * An in-memory OutputStream that XORs each written byte with k, stores it after a gap of
 * HEAD_LENGTH bytes reserved for a header, and updates a CRC32 over the XORed bytes. count starts
 * at HEAD_LENGTH, so size() includes the header and bodySize() excludes it. getBuffer exposes the
 * backing array so the caller can write the header into the gap. Capacity doubles when it runs
 * out.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.zip.CRC32;

import app.display.hdr.device.StringDecryptor;

public class StreamBuffer extends OutputStream {

    public static final int HEAD_LENGTH = 9;

    public static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;

    public byte[] buf;

    public int count;

    public byte k;

    public CRC32 crc32;

    public StreamBuffer(int size, byte key) {
        super();
        if (size < 0) {
            throw new IllegalArgumentException(StringDecryptor.decode("Lw9eNBkIHFx1BA8DTTwMDUpKPBcEUBk=") + size);
        }
        buf = new byte[size];
        this.k = key;
        // Writing starts after the reserved header bytes; a size below 9 simply grows on the first
        // write.
        count = HEAD_LENGTH;
        crc32 = new CRC32();
    }

    public void write(int b) {
        ensureCapacity(count + 1);
        buf[count] = (byte) (b ^ k);
        count += 1;
        crc32.update(b ^ k);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(count + len);
        for (int i = off; i < off + len; i++) {
            // The key is applied in place, so the caller's array holds the XORed bytes after write
            // returns.
            b[i] = (byte) (b[i] ^ k);
        }
        crc32.update(b, off, len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    private void ensureCapacity(int minCapacity) {
        if (minCapacity - buf.length > 0) {
            grow(minCapacity);
        }
    }

    private void grow(int minCapacity) {
        int oldCapacity = buf.length;
        // Doubling: capacity 100 needing 150 becomes 200; needing 250 it becomes 250, the minimum.
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }
        if (newCapacity - MAX_ARRAY_SIZE > 0) {
            newCapacity = hugeCapacity(minCapacity);
        }
        buf = Arrays.copyOf(buf, newCapacity);
    }

    public static int hugeCapacity(int minCapacity) {
        // A negative minimum means count + len overflowed int.
        if (minCapacity < 0) {
            throw new OutOfMemoryError();
        }
        return (minCapacity > MAX_ARRAY_SIZE) ? Integer.MAX_VALUE : MAX_ARRAY_SIZE;
    }

    public int bodySize() {
        // With 9 header bytes and 50 body bytes written, count is 59 and bodySize is 50.
        return count - HEAD_LENGTH;
    }

    public byte[] getBuffer() {
        return buf;
    }

    public long getCRC32() {
        return crc32.getValue();
    }

    public void reset() {
        // Rewinds count to just after the header gap; buf and the CRC are not touched.
        count = HEAD_LENGTH;
    }

    public int size() {
        return count;
    }

    public String toString() {
        // The string covers the 9 header bytes as well as the body.
        return new String(buf, 0, count);
    }

    public String toString(String charsetName)
            throws UnsupportedEncodingException {
        return new String(buf, 0, count, charsetName);
    }

    @Deprecated
    public synchronized String toString(int hibyte) {
        return new String(buf, hibyte, 0, count);
    }

    public void close() {
    }

}
