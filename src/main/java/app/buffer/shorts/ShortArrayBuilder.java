package app.buffer.shorts;

/**
 * Builder for a short array.
 */
public final class ShortArrayBuilder extends ArrayBuilder {
    /** Data. */
    public short[] data;

    /**
     * New instance.
     *
     * @param initSize Initial size.
     */
    public ShortArrayBuilder(int initSize) {
        if (initSize < 0) {
            throw new IllegalArgumentException("initSize < 0");
        }

        data = new short[initSize];
    }

    public void writeLongs(long[] values) {
        for (long value : values) {
            writeLong(value);
        }
    }

    /**
     * Add two shorts.
     */
    public void writePair(short a, short b) {
        add(a);
        add(b);
    }

    /**
     * Returns array.
     *
     * @return Array.
     */
    public short[] toArray() {
        int size = size();
        short[] array = data;
        // A full array is returned itself, not copied, so it shares storage with data.
        if (size == array.length) {
            return array;
        }
        short[] copy = new short[size];
        System.arraycopy(array, 0, copy, 0, size);
        return copy;
    }

    /**
     * Writes a long into this array as four shorts, lowest first.
     *
     * @param n The long to write.
     */
    public void writeLong(long n) {
        // Each cast keeps only bits 0 to 15, so the sign fill of >> never shows:
        // 0x0001000200030004L writes 4, 3, 2, 1.
        add((short) (int) n);
        add((short) (int) (n >> 16));
        add((short) (int) (n >> 32));
        add((short) (int) (n >> 48));
    }

    /**
     * Add three shorts.
     */
    public void writeTriple(short a, short b, short c) {
        add(a);
        add(b);
        add(c);
    }

    public final void ensureCapacity(int capacity) {
        int size = size();

        // capacity counts extra slots, not total length. A full array of 10 asked for 1 grows to
        // 15; from length 0 the size + capacity term gives 1.
        if (data.length - size < capacity) {
            int newLength = Math.max(data.length + (data.length >> 1), size + capacity);
            short[] newData = new short[newLength];

            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }
    }

    public void writeInts(int[] values) {
        for (int value : values) {
            writeInt(value);
        }
    }

    /**
     * Add five shorts.
     */
    public void writeFive(short a, short b, short c, short d, short e) {
        add(a);
        add(b);
        add(c);
        add(d);
        add(e);
    }

    /**
     * Add a short.
     */
    public void add(short n) {
        ensureCapacity(1);
        data[size()] = n;
        advance(1);
    }

    /**
     * Writes an int into this array as two shorts, low half first.
     */
    public void writeInt(int n) {
        add((short) n);
        add((short) (n >> 16));
    }

    public void writeShorts(short[] values) {
        for (short value : values) {
            add(value);
        }
    }

    /**
     * Packs the bytes in pairs into shorts, first byte low; a trailing odd byte is written alone.
     */
    public void writeBytes(byte[] values) {
        // Bytes are paired low first: 0x34, 0x12 become 0x1234. keepFirst is 1 while no low byte
        // is waiting.
        int keepFirst = 1, tmp = 0;
        for (int i = 0; i < values.length; i++) {
            if (keepFirst == 1) {
                keepFirst = 0;
                // The mask stops a negative byte's sign bits from filling the high byte of the
                // finished short.
                tmp = values[i] & 0xff;
            } else {
                keepFirst = 1;
                tmp = (values[i] << 8) | tmp;
                add((short)tmp);
            }
        }

        if (keepFirst == 0) {
            // An odd last byte becomes a short from 0 to 255 with a zero high byte.
            add((short)tmp);
        }
    }
}
