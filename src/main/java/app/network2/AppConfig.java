package app.network2;

import app.display.hdr.device.StringDecryptor;

public class AppConfig {
    public static String token;
    public static String key = StringDecryptor.decode("");
    public static String secret = StringDecryptor.decode("");

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getToken() {
        return token;
    }
}
