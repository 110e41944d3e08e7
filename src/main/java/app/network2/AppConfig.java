package app.network2;

import app.cache.broadcast.AssetHelper;
import app.display.hdr.device.StringDecryptor;

public class AppConfig {
    /** Paths of the weather service under its host. */
    public static final String WEATHER_PATH = "weather/info";
    public static final String CITY_PATH = "weather/city";

    public static String token;
    public static String key = StringDecryptor.decode("");
    public static String secret = StringDecryptor.decode("");

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getToken() {
        return token;
    }

    /** The weather service's host, from the asset camera_common_host.prop. */
    public static String getHost() {
        return AssetHelper.props.getProperty("camera_common_host.prop", "weather.host", "");
    }
}
