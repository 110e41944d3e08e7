package base.util.common.support;

/**
 * Set once the home screen is destroyed: the feed is scheduled afresh on the next home screen.
 */
public final class FeedScheduler {
    public static volatile boolean flag;

    private FeedScheduler() {
    }
}
