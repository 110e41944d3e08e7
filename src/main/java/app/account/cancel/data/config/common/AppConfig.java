package app.account.cancel.data.config.common;

/** App-wide flag that blocks the switch-controlled features while it is set. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public boolean flagged;

    private AppConfig() {
    }

    public boolean isFlagged() {
        return flagged;
    }
}
