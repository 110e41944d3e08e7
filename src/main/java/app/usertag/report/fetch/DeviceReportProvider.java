package app.usertag.report.fetch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.cache.remote.ConfigSource;
import app.channel.AppInfo;
import app.display.hdr.device.config.AppConfig;
import app.network.UrlRequest;

/**
 * Asks the user-tag server for this device's tags, telling it the app and channel. The remote
 * config may name another server under {@link #URL_KEY}.
 */
public final class DeviceReportProvider extends UrlRequest {
    public static final String PATH = "api/usertag/list";
    public static final String URL_KEY = "usertag_url";

    public final Context context;
    public final ConfigSource source;

    public DeviceReportProvider(Context context, ConfigSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public String getServerUrl() {
        return source.getString(URL_KEY, AppConfig.getCollectHost() + PATH);
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        params.put("channel", String.valueOf(AppInfo.channelId));
        return params;
    }

    @Override
    public String getModuleName() {
        return "usertag";
    }
}
