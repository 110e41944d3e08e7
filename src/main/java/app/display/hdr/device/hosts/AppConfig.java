package app.display.hdr.device.hosts;

/**
 * Base URL of the face tricks' server, from the app's host settings.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static String getApiBase() {
        return app.display.hdr.device.config.AppConfig.getTricksHost();
    }
}
