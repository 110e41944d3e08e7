package app.display.hdr.device.storage.counter;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

/**
 * Counters kept by key in the app's preferences (how often a popup has been shown).
 */
public final class DeepLinkRouter {
    private static final String FILE_NAME = "popup_counter_sp";

    private DeepLinkRouter() {
    }

    public static void increment(Context context, String key) {
        CommonSharedPrefs.saveInt(FILE_NAME, context, key, getCount(context, key) + 1);
    }

    public static int getCount(Context context, String key) {
        return CommonSharedPrefs.loadInt(FILE_NAME, context, key, 0);
    }
}
