/*
 * Static helpers that save and load int, string and boolean values in one shared-preferences
 * store. Each helper uses the application's global context, so callers need no Context. Getters
 * pass their default value through to the loader.
 */
package app.prefs;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.CameraApp;

public class DefaultPrefs {

    /**
     * Every method in the class passes this same store name, so all keys share one namespace.
     */
    private static final String SP_NAME = "_default";

    public static void putInt(String key, int value) {
        CommonSharedPrefs.saveInt(SP_NAME, CameraApp.getGlobalContext(), key, value);
    }

    public static void putString(String key, String value) {
        CommonSharedPrefs.saveString(SP_NAME, CameraApp.getGlobalContext(), key, value);
    }

    public static String getString(String key, String defValue) {
        return CommonSharedPrefs.loadString(SP_NAME, CameraApp.getGlobalContext(), key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return CommonSharedPrefs.loadInt(SP_NAME, CameraApp.getGlobalContext(), key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return CommonSharedPrefs.loadBoolean(SP_NAME, CameraApp.getGlobalContext(), key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        CommonSharedPrefs.saveBoolean(SP_NAME, CameraApp.getGlobalContext(), key, value);
    }
}
