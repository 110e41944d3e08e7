package app.ad.flow.reward.nativead;

/** Holds the listener type StringUtils.release is handed; release calls no member of it. */
public final class InterAd {
    public interface Listener {
    }
}
