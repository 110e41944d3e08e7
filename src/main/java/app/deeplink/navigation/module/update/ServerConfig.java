package app.deeplink.navigation.module.update;

import base.info.core.AppInfo;

/** URLs of the backend that crash reports and download stats are sent to, under the configured host. */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String getServerUrl() {
        return AppInfo.getServerHost() + "crash/put";
    }

    public static String getStatsUrl() {
        return AppInfo.getServerHost() + "stats/put";
    }
}
