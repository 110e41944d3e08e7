package app.display.hdr.device.feed.data;

import app.cache.broadcast.AssetHelper;

public final class FeedConfig {

    public static final FeedConfig INSTANCE;

    static {
        FeedConfig feedConfig = new FeedConfig();
        INSTANCE = feedConfig;
    }

    public static final int getPageSize() {
        int i = AssetHelper.INSTANCE.getInt("u_feed.prop", "f_p_s", 20);
        // Only negative configured values fall back to 20, and zero passes through unchanged.
        if (i < 0) {
            return 20;
        }
        return i;
    }

    /** Hours (of 3,600,000 ms each, as FeedRepository counts) a saved feed page stays fresh. */
    public static final int getCacheMinutes() {
        return AssetHelper.INSTANCE.getInt("u_feed.prop", "f_c_t", 2);
    }
}
