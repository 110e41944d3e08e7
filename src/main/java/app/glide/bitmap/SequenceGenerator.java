/*
 * Hands out increasing numbers from a shared static seed added to a caller's offset.
 */
package app.glide.bitmap;

public class SequenceGenerator {
    public static int sSeed = 1;

    public static int nextSequence(int offset) {
        sSeed ++;
        if ((sSeed + offset) < Integer.MAX_VALUE)
            return offset + sSeed;
        else {
            sSeed = 1;
            return 1;
        }
    }

}
