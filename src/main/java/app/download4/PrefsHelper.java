package app.download4;

import android.content.Context;

import app.ipc.storage.MultiProcessPrefs;

/**
 * The stored state of one update download (its download id "id" and retry count "rt"), kept in
 * the multi-process prefs file of its name.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static String getKey(String name) {
        return "nox_download_" + name;
    }

    /** Forgets the download kept under name, so the next install starts afresh. */
    public static void clear2(Context context, String name) {
        MultiProcessPrefs.remove(context, getKey(name), "id");
        MultiProcessPrefs.remove(context, getKey(name), "rt");
    }
}
