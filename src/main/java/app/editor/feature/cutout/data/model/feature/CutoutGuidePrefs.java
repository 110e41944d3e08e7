package app.editor.feature.cutout.data.model.feature;

import android.content.Context;
import android.content.SharedPreferences;

/** How often the cutout guide has been shown, and when it was shown last. */
public final class CutoutGuidePrefs {

    private static final String PREFS = "cutout_guide";
    private static final String KEY_COUNT = "show_count";
    private static final String KEY_TIME = "show_time";

    private CutoutGuidePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getShowCount(Context context) {
        return prefs(context).getInt(KEY_COUNT, 0);
    }

    public static long getLastShowTime(Context context) {
        return prefs(context).getLong(KEY_TIME, 0L);
    }

    public static void saveShowCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_COUNT, count).apply();
    }

    public static void saveShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_TIME, time).apply();
    }
}
