package app.ui.camera.feature.ad.remote;

/** Stand-in for the remote A/B ad configuration: no config server here, so no experiment is on. */
public class AbConfig {
    private static final AbConfig instance = new AbConfig();

    public static AbConfig get() {
        return instance;
    }

    public boolean isEnabled(String key) {
        return false;
    }
}
