package core.common;

import app.analytics.event.tracker.ReportEndpoint;
import app.cache.broadcast.AssetHelper;

/** Whether the sync queue sends, and to which endpoint: the stats host of the app's config. */
public final class SyncSettings {
    private static final SyncSettings INSTANCE = new SyncSettings();
    public boolean enabled = true;

    public static SyncSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ReportEndpoint getEndpoint() {
        String host = AssetHelper.props.getProperty("camera_common_host.prop", "stats.host", null);
        return new ReportEndpoint(host + "stats/events");
    }
}
