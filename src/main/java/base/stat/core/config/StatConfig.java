package base.stat.core.config;

/**
 * Settings of the statistics SDK: whether reporting is allowed now, debug mode and the upload
 * interval in seconds.
 */
public final class StatConfig {

    /** Asked before each upload. */
    public interface EnabledChecker {
        boolean isEnabled();
    }

    public final EnabledChecker enabledChecker;
    public final boolean debug;
    public final int interval;

    StatConfig(Builder builder) {
        this.enabledChecker = builder.enabledChecker;
        this.debug = builder.debug;
        this.interval = builder.interval;
    }

    public static final class Builder {
        EnabledChecker enabledChecker = () -> true;
        boolean debug;
        int interval = 60;

        public Builder setEnabledChecker(EnabledChecker checker) {
            this.enabledChecker = checker;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInterval(int seconds) {
            this.interval = seconds;
            return this;
        }

        public StatConfig build() {
            return new StatConfig(this);
        }
    }
}
