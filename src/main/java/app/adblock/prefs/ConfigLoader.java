package app.adblock.prefs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.config3.FileUtils;
import app.display.hdr.device.StringDecryptor;

public class ConfigLoader {
    public static final String TAG = StringDecryptor.decrypt("");

    public static volatile JSONObject cachedConfig;

    public static boolean isFeatureEnabled(Context context) {
        JSONObject config = loadConfig(context);
        return config != null ? config.optBoolean(StringDecryptor.decrypt("")) : false;
    }

    public static synchronized JSONObject loadConfig(Context context) {
        if (cachedConfig == null) {
            String rawConfig = readRawConfig(context);
            if (TextUtils.isEmpty(rawConfig))
                return null;
            try {
                cachedConfig = new JSONObject(rawConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedConfig;
    }

    public static String getTitle(Context context) {
        JSONObject config = loadConfig(context);
        return config != null ? config.optString(StringDecryptor.decrypt("")) : "";
    }

    public static String readRawConfig(Context context) {
        String content = null;
        try {
            content = FileUtils.readFile(context, CONFIG_FILE);
        } catch (IllegalStateException e) {
            Log.v(TAG, StringDecryptor.decrypt(""));
        }
        // Fall back to the asset of the same name.
        if (TextUtils.isEmpty(content)) {
            try {
                InputStream is = context.getAssets().open(CONFIG_FILE);
                content = readStreamToString(is);
            } catch (IOException ignored) {
            }
        }
        return content;
    }

    public static String getLabel(Context context) {
        JSONObject config = loadConfig(context);
        return config != null ? config.optString(StringDecryptor.decrypt("")) : "";
    }


    public static String getSubtitle(Context context) {
        JSONObject config = loadConfig(context);
        return config != null ? config.optString(StringDecryptor.decrypt("")) : "";
    }

    public static String getKeywords(Context context) {
        JSONObject config = loadConfig(context);
        return config != null ? config.optString(StringDecryptor.decrypt("")) : "";
    }

    public static String readStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        try {
            br.close();
        } catch (IOException ignored) {
        }
        try {
            is.close();
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    public static final String CONFIG_FILE = StringDecryptor.decrypt("");
}
