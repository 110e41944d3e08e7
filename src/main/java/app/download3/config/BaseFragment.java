package app.download3.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.download3.PreferenceHelper;
import app.display.hdr.device.StringDecryptor;

/**
 * Reads the download module's settings, kept as JSON in the module's preferences (PreferenceHelper).
 * No settings, or settings that can't be read, give null, and AppConfig uses its defaults.
 */
public class BaseFragment {
    public static final String KEY_CONFIG = StringDecryptor.decrypt("");

    public final Context context;

    public BaseFragment(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BaseFragment getInstance(Context context) {
        return new BaseFragment(context);
    }

    public Layer getConfig() {
        String json = PreferenceHelper.getString(context, KEY_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            return new Layer(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
