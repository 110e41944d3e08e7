package app.ads.core;

public class TimeUtils {
    /**
     * Returns time2 minus time1, or -1 if either value is 0.
     */
    public static long elapsed(long time1, long time2) {
        if (time1 == 0 || time2 == 0) {
            return -1;
        } else {
            return time2 - time1;
        }
    }
}
