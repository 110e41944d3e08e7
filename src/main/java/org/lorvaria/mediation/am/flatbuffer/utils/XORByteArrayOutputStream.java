/*
 * Buffers bytes in memory XORed with a single key byte, so toByteArray returns encoded bytes, and
 * XORing them again with the same key gives back the input.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.ByteArrayOutputStream;

/** A byte array stream that stores each written byte XORed with a key. */
public class XORByteArrayOutputStream extends ByteArrayOutputStream {

    private final byte key;

    public XORByteArrayOutputStream(int size, byte key) {
        // The buffer starts with at least 32 bytes, even for a zero or negative size.
        super(Math.max(size, 32));
        this.key = key;
    }

    @Override
    public synchronized void write(int b) {
        super.write(b ^ key);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        // Written as off + len - b.length > 0, the check also rejects an off + len that overflows
        // int.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        // Encoding a copy leaves the caller's array unchanged.
        byte[] xored = new byte[len];
        for (int i = 0; i < len; i++) {
            xored[i] = (byte) (b[off + i] ^ key);
        }
        super.write(xored, 0, len);
    }
}
