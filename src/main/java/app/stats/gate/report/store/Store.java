package app.stats.gate.report.store;

import java.util.HashMap;

// Global extra params merged into the ext part of every ad event.
public class Store {
    /**
     * Keys here override same-named per-event extras in AdEvent.extraInfo.
     */
    public static HashMap<String, Object> extras = new HashMap<>();

    public static HashMap<String, Object> getExtras() {
        return extras;
    }
}
