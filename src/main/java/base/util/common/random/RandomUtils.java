package base.util.common.random;

import java.util.Random;

/** Random numbers for the app's "pick one for me" choices. */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** A random whole number from start (included) up to end (left out); start when the range is empty. */
    public static int range(int start, int end) {
        return end <= start ? start : start + RANDOM.nextInt(end - start);
    }
}
