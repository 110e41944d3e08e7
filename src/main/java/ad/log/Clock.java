/*
 * Measures time with SystemClock.elapsedRealtime, a monotonic clock that counts deep sleep.
 */
package ad.log;

import android.os.SystemClock;

public final class Clock {

    public static final Clock INSTANCE = new Clock();


    public long now() {
        return SystemClock.elapsedRealtime();
    }

    public long elapsedSince(final long t0) {
        return now() - t0;
    }
}
