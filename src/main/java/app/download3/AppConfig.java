package app.download3;

import android.content.Context;

import app.display.hdr.device.StringDecryptor;

/**
 * The download module's event-log settings: whether its events are reported. The switch is kept in the module's
 * preferences (PreferenceHelper) and is on until turned off.
 */
public class AppConfig {
    public static final String KEY_REPORT_EVENTS = StringDecryptor.decrypt("");

    public final boolean reportEvents;

    public AppConfig(boolean reportEvents) {
        this.reportEvents = reportEvents;
    }

    public static AppConfig getConfig(Context context) {
        return new AppConfig(PreferenceHelper.getPrefs(context).getBoolean(KEY_REPORT_EVENTS, true));
    }
}
