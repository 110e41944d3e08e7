package app.cutout.feature.studio.sticker.snapshot;

/**
 * The one settings object of the sticker studio's undo history; the history holds it until it is
 * cleared.
 */
public class AppConfig {
    public static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
