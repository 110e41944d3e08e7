/*
 * Read-only view over a Config that applies fallbacks. A null or empty name reads as "", and a
 * missing gate counts as open. Config starts enabled, with debug off and no name or gate. It is
 * filled through fields or chained setters, then toReader wraps the same object, so later changes
 * show in the reader.
 */
package ads.config;

import android.text.TextUtils;

public class ConfigReader {
    public Config config;

    public boolean isDebug() {
        return Config.isDebug(config);
    }

    public String getName() {
        // TextUtils.isEmpty is true for both null and "", so both cases return "".
        if (TextUtils.isEmpty(Config.getName(config))) {
            return "";
        }
        return Config.getName(config);
    }

    /**
     * The gate is asked on every call, so its answer can change between calls.
     */
    public boolean isGateOpen() {
        if (Config.getGate(config) == null) {
            return true;
        } else {
            return Config.getGate(config).isOpen();
        }
    }

    public boolean isEnabled() {
        return Config.isEnabled(config);
    }

    public ConfigReader(Config config) {
        this.config = config;
    }

    public static final class Config {
        public boolean enabled = true;
        public String name;
        public Gate gate;
        public boolean debug = false;

        public static boolean isEnabled(Config config) {
            return config.enabled;
        }

        public static String getName(Config config) {
            return config.name;
        }

        public static Gate getGate(Config config) {
            return config.gate;
        }

        public static boolean isDebug(Config config) {
            return config.debug;
        }

        public final ConfigReader toReader() {
            return new ConfigReader(this);
        }

        /**
         * Returns this so that setters can chain into toReader.
         */
        public final Config setGate(Gate gate) {
            this.gate = gate;
            return this;
        }

        // The value is ignored.
        public final Config setSilent(boolean silent) {
            return this;
        }

        // The value is ignored.
        public final Config setPriority(int priority) {
            return this;
        }
    }

    /**
     * Callback that isGateOpen uses to decide whether the gate is open whenever a gate has been
     * set.
     */
    public interface Gate {
        boolean isOpen();
    }
}
