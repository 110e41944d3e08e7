package app.download3;

import android.content.Context;
import android.content.SharedPreferences;

import app.display.hdr.device.StringDecryptor;

public class PreferenceHelper {

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(StringDecryptor.decode(""), Context.MODE_PRIVATE);
    }
}
