package app.analytics.events;

import java.util.HashMap;
import java.util.Map;

import app.display.hdr.device.config.AppConfig;
import app.network.UrlRequest;

/**
 * Asks the strategy server for the strategy of one ad position: its name and its key.
 */
public class ReportUrlConfig extends UrlRequest {
    public static final String PATH = "api/ad/strategy";

    public final String name;
    public final String key;

    public ReportUrlConfig(String name, String key) {
        this.name = name;
        this.key = key;
    }

    @Override
    public String getServerUrl() {
        return AppConfig.getCollectHost() + PATH;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("key", key);
        return params;
    }

    @Override
    public String getModuleName() {
        return "strategy";
    }
}
