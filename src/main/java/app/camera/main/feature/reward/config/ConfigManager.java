package app.camera.main.feature.reward.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the remote reward configuration (its server is not served): the switches that are
 * on; none is unless set.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public final Set<String> switchesOn = new HashSet<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean isSwitchOn(String key) {
        return switchesOn.contains(key);
    }
}
