package base.info.core;

import java.util.Collections;
import java.util.List;

import app.cache.broadcast.AssetHelper;

/**
 * The app's channel and backend host, as the crash and stats configs read them. The host comes
 * from the asset camera_common_host.prop, like the other service hosts.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getChannelId2() {
        return app.channel.AppInfo.getChannelId2();
    }

    public static android.content.Context getContext() {
        return app.channel.AppInfo.getContext();
    }

    public static String getServerHost() {
        return AssetHelper.props.getProperty("camera_common_host.prop", "stats.host", "");
    }

    /** No backup hosts are configured. */
    public static List<String> getBackupHosts() {
        return Collections.emptyList();
    }
}
