package app.buffer.shorts;

public final class ByteUtils {
    /**
     * Returns the low byte of the value, or the whole value when that byte is 0 or 0xff.
     */
    public static int normalizeByte(int b) {
        // Example: 0x134 gives 0x34, but 0x100 and 0x1ff come back unchanged.
        int low = b & 255;
        return low != 0 && low != 255 ? low : b;
    }
}
