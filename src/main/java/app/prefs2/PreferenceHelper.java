/*
 * Saves and reads string preferences in one private SharedPreferences file, whose name the static
 * block sets when the class loads. Writes go through EditorApplier, which calls an Editor method
 * that it looked up once by reflection. It falls back to commit() when that lookup found nothing
 * or the call throws.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.display.hdr.device.StringDecryptor;

public class PreferenceHelper {
    public static final String PREF_NAME;

    static {
        // The results of these five calls are discarded; only the sixth is kept.
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        PREF_NAME = StringDecryptor.decode("");
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, value);

        EditorApplier.apply(editor);
    }

    public static String getString(Context context, String key, Object defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Concatenating with "" turns a null default into the string "null" and any other object
        // into its toString().
        return prefs.getString(key, defValue + "");
    }

    public static class EditorApplier {
        /**
         * Resolved once, when EditorApplier is loaded; it stays null if the editor has no such
         * public method.
         */
        public static final Method applyMethod = findApplyMethod();

        // Uses the editor method looked up by reflection, falling back to commit()
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            }
            // Reached when no method was found or invoking it threw one of the caught exceptions;
            // commit() writes synchronously.
            editor.commit();
        }

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(StringDecryptor.decode(""));
            } catch (NoSuchMethodException ex) {
            }
            return null;
        }
    }
}
