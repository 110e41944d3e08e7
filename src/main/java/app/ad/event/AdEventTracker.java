package app.ad.event;

/** The ad events of a page. */
public final class AdEventTracker {
    private AdEventTracker() {
    }

    /** The page an ad is shown for, set as the listener while the ad runs. */
    public interface Page {
    }
}
