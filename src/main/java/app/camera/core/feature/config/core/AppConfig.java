package app.camera.core.feature.config.core;

/** The editor's app-wide settings the template lists read. */
public final class AppConfig {

    private AppConfig() {
    }

    public static final class Settings {
        /** The editor's dark look; the lists pick their dark or light icons by it. */
        public static volatile boolean darkTheme;

        private Settings() {
        }

        public static boolean isDarkTheme() {
            return darkTheme;
        }
    }
}
