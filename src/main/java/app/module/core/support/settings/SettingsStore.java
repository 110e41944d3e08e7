package app.module.core.support.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.channel.AppInfo;

/**
 * The saved link-routing settings: key to target, in the "link_settings" prefs file.
 */
public final class SettingsStore {

    public static final SettingsStore INSTANCE = new SettingsStore();

    public static final String FILE = "link_settings";

    private SettingsStore() {
    }

    public Map<String, String> load() {
        Map<String, String> settings = new HashMap<>();
        Context context = AppInfo.getContext();
        if (context == null) {
            return settings;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                settings.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return settings;
    }
}
