package app.choice.strip.editor.config.prefs;

import android.content.Context;

/** The tool strip's stored settings. */
public final class AppConfig {
    /** How often the picker's hint was shown. */
    public static final IntPref showCount = new IntPref("icon_picker_show_count");

    private AppConfig() {
    }

    public static final class IntPref {
        public final String key;

        public IntPref(String key) {
            this.key = key;
        }

        public int get(Context context) {
            return context.getSharedPreferences("strip_prefs", Context.MODE_PRIVATE).getInt(key, 0);
        }

        public void set(Context context, int value) {
            context.getSharedPreferences("strip_prefs", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }
}
