/*
 * Holds a single static release helper taking an InterAd listener.
 */
package app.ad.flow.reward.nativead;

public final class StringUtils {

    // Does nothing.
    public static void release(InterAd.Listener errorLoader) {

    }

}
