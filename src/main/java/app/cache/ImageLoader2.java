/*
 * Static helpers around two private SharedPreferences files: one opened by get() under the name in
 * KEY, used by the generic read and write methods and by readStoredTime, and one named FILE, used
 * only by the event name/version record and the counter. Keys for the fixed-key methods are
 * decrypted through StringDecryptor, while the generic methods take the key from the caller.
 * Writers that call commit() block until the data is on disk, while those that call apply() update
 * memory at once and persist in the background.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.display.hdr.device.StringDecryptor;

public final class ImageLoader2 {

    /**
     * Blocks the calling thread until commit() has written the file; the boolean it returns is
     * ignored, so a failed disk write is not reported to the caller.
     */
    public static void writeLongSync(Context context, long value) {
        SharedPreferences.Editor e = get(context).edit();
        e.putLong(StringDecryptor.decrypt(""), value);
        e.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setFlag(Context context, boolean enabled) {
        SharedPreferences prefs = get(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit() is chained directly on the editor, so the flag is on disk before this method
        // returns.
        editor.putBoolean(StringDecryptor.decrypt(""), enabled).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void writeLong(Context context, long value) {
        SharedPreferences.Editor e = get(context).edit();
        e.putLong(StringDecryptor.decrypt(""), value);
        e.commit();
    }

    /**
     * apply() makes the value readable by later calls in this process immediately, but the disk
     * write may still be pending when the method returns.
     */
    public static void putLongAsync(Context context, String key, long value) {
        SharedPreferences prefs = get(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void writeInt(Context context, String key, int value) {
        SharedPreferences prefs = get(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String readString(Context context, String key) {
        SharedPreferences prefs = get(context);
        // Returns null when the key has never been written.
        return prefs.getString(key, null);
    }

    public static long readLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = get(context);
        return prefs.getLong(key, defaultValue);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = get(context);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns true for any context; the argument is not read.
     */
    public static boolean isEnabled(Context c) {
        return true;
    }

    /**
     * Removes only the one decrypted key from the get() file; every other entry in that file is
     * kept.
     */
    public static void clear(Context context) {
        SharedPreferences prefs = get(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(StringDecryptor.decrypt(""));
        edit.apply();
    }

    /**
     * Name of the preferences file that get() opens; it is decrypted once, when the class
     * initializes.
     */
    private static final String KEY = StringDecryptor.decrypt("");

    /**
     * Second preferences file holding the event record and counter; entries here are not visible
     * through get() or the generic readers.
     */
    private static final String FILE = StringDecryptor.decrypt("");

    private static final String KEY_EVENT_NAME = StringDecryptor.decrypt("");

    private static final String KEY_EVENT_VERSION = StringDecryptor.decrypt("");

    /**
     * Receive the previous name and version only when updateIfChanged sees a new version.
     */
    private static final String KEY_LAST_EVENT_NAME = StringDecryptor.decrypt("");

    private static final String KEY_LAST_EVENT_VERSION = StringDecryptor.decrypt("");

    private static final String KEY_COUNT = StringDecryptor.decrypt("");

    private static final String KEY_TIME = StringDecryptor.decrypt("");

    /**
     * MODE_PRIVATE limits the file to this app's own user id.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns true and stores the pair when no name is stored yet or the version differs, moving
     * the old pair into the last-event keys. Example: stored ("a", 2), call ("b", 3) gives current
     * ("b", 3), last ("a", 2), true; a later call ("c", 3) returns false and leaves "b" stored.
     */
    public static boolean updateIfChanged(Context context, String eventName, int eventVersion) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean eventChanged = true;
        String lastName = prefs.getString(KEY_EVENT_NAME, null);
        // An empty string counts as absent here, just like a missing key.
        if (TextUtils.isEmpty(lastName)) {
            editor.putString(KEY_EVENT_NAME, eventName);
            editor.putInt(KEY_EVENT_VERSION, eventVersion);
        } else {
            // -1 is returned if a name exists but no version was ever stored.
            int lastVersion = prefs.getInt(KEY_EVENT_VERSION, -1);
            // Only the version is compared, so a new name with the same version is neither stored
            // nor reported as a change.
            if (eventVersion == lastVersion) {
                eventChanged = false;
            } else {
                editor.putString(KEY_EVENT_NAME, eventName);
                editor.putInt(KEY_EVENT_VERSION, eventVersion);
                editor.putString(KEY_LAST_EVENT_NAME, lastName);
                editor.putInt(KEY_LAST_EVENT_VERSION, lastVersion);
            }
        }
        // When nothing changed the editor is empty and apply() writes nothing new.
        editor.apply();
        return eventChanged;
    }

    public static long readStoredTime(Context context) {
        // Reads from the get() file, not FILE, and yields 0 when the key is absent.
        return readLong(context, KEY_TIME, 0);
    }

    public static int readCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_COUNT, 0);
    }

    public static void incrementCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);

        // Read and write happen as two separate steps. Example: a stored 3 becomes 4, and a
        // missing key becomes 1.
        int count = prefs.getInt(KEY_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_COUNT, count).apply();
    }
}
