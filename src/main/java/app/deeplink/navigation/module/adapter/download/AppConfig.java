/*
 * Supplies the base app-info contract with this app's reporting settings: the channel, server host
 * and backup hosts are read from AppInfo on each call, while the event, stark and simple upload
 * endpoints are fixed strings and no fallback URL is given.
 */
package app.deeplink.navigation.module.adapter.download;

import java.util.List;

import base.info.core.AppInfo;
import app.bootstrap.preload.stage.BaseAppInfo;

public class AppConfig extends BaseAppInfo {
    @Override
    public String getChannel() {
        return AppInfo.getChannelId2();
    }

    @Override
    public List<String> getBackupHosts() {
        return AppInfo.getBackupHosts();
    }

    @Override
    public String getHost() {
        return AppInfo.getServerHost();
    }

    @Override
    public String getServerUrl() {
        return "https://s.stats-host.example/phoenix/events/put/6";
    }

    @Override
    public String getFallbackUrl() {
        return null;
    }

    @Override
    public String getStarkUrl() {
        return "https://sbiz.stats-host.example/phoenix/stark/put/6";
    }

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.stats-host.example/v1/simple/";
    }

}
