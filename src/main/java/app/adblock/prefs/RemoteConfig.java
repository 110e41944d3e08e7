/*
 * Holds per-name, per-placement integer counts taken from a JSON config, kept in a singleton
 * backed by preferences. The constructor calls init, which parses only if the stored enabled flag
 * is 1. Parsing loads text from a file through FileUtils, falls back to a bundled asset of the
 * same name, and fills countsByName. getCount reads that map and checks the flag again on every
 * call. Because parsing happens only at construction, turning the flag on later has no effect
 * unless init is called again.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AppInfo;
import app.core.thread.config.PreferenceBase;
import app.config3.FileUtils;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class RemoteConfig extends PreferenceBase {

    public static final String TAG =
            StringDecryptor.decrypt("");
    public static final String CONFIG_FILE =
            StringDecryptor.decrypt("");

    public static final String KEY_MODE = StringDecryptor.decrypt("");
    public static final String KEY_ENABLED =
            StringDecryptor.decrypt("");
    public static final String KEY_NAME =
            StringDecryptor.decrypt("");
    public static final String KEY_COUNTS =
            StringDecryptor.decrypt("");

    /**
     * The listener is registered with AppInfo under KEY_MODE only.
     */
    public static void registerListener(@NonNull AppInfo.UpdateListener updateListener) {
        AppInfo.registerListener(updateListener, KEY_MODE);
    }


    public static RemoteConfig instance = null;

    /**
     * This is the same lazy singleton as in the store class: the context argument matters only on
     * the first call.
     */
    public static RemoteConfig getInstance(Context appContext) {

        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig(appContext.getApplicationContext());
                }
            }
        }

        return instance;

    }

    // Reads the config from storage first, then falls back to the bundled asset.
    public final String loadConfig(Context appContext) {

        // Only IllegalStateException from the file read is caught here; any other runtime
        // exception propagates to the caller.
        String config = null;
        try {
            config = FileUtils.readFile(appContext, CONFIG_FILE);
        } catch (IllegalStateException ieE) {
            Log.v(TAG, StringDecryptor.decrypt(""));
        }

        // isEmpty covers both null and an empty file, so either one falls back to the asset. If
        // the asset cannot be opened, null or empty text is returned.
        if (TextUtils.isEmpty(config)) {
            try {
                config = readStream(appContext.getAssets().open(CONFIG_FILE));
            } catch (IOException assetE) {

            }
        }

        return config;
    }

    public RemoteConfig(Context context) {

        super(context, StringDecryptor.decrypt(""));
        appContext = context;

        // appContext must be assigned before this call, because init leads to parseConfig, which
        // reads the config through appContext.
        init();

    }

    public void init() {

        if (isEnabled()) {
            parseConfig();
        }

    }

    public String getConfig() {
        return loadConfig(appContext);
    }

    public boolean isEnabled() {
        return 1 == getInt(KEY_ENABLED, 0);
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped; the reader uses the platform
     * default charset. Errors while closing the reader and the stream are ignored.
     */
    public final String readStream(InputStream inputStream) throws IOException {

        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }

        try {
            reader.close();
        } catch (IOException e) {
        }

        try {
            inputStream.close();
        } catch (IOException e) {
        }

        return buffer.toString();

    }

    /**
     * Expects a JSON array of objects, each with a KEY_NAME string and a KEY_COUNTS object mapping
     * placements to integers. For example, an element with name "a" and counts {"p1": 3} becomes
     * countsByName {a: {p1: 3}}.
     */
    public final void parseConfig() {

        String originJSON = getConfig();
        if (TextUtils.isEmpty(originJSON)) return;

        try {

            JSONArray nameArray = new JSONArray(originJSON);
            // An empty array returns before the clear, so entries from an earlier parse are kept.
            if (nameArray.length() == 0) return;

            // The map is cleared first, so a JSONException part way through leaves only the
            // entries parsed before the bad element.
            countsByName.clear();
            for (int i = 0; i < nameArray.length(); i++) {

                JSONObject nameJson = nameArray.getJSONObject(i);
                // Elements with no name, an empty name or no counts object are skipped without
                // error.
                if (!nameJson.has(KEY_NAME)) continue;
                String name = nameJson.getString(KEY_NAME);
                if (TextUtils.isEmpty(name)) continue;
                if (!nameJson.has(KEY_COUNTS)) continue;

                HashMap<String, Integer> countsByPlace = new HashMap();
                JSONObject countJson = nameJson.getJSONObject(KEY_COUNTS);
                Iterator<String> keys = countJson.keys();
                while (keys.hasNext()) {
                    String val = keys.next();
                    // A value that cannot be read as an int throws JSONException and ends the
                    // whole parse.
                    int count = countJson.getInt(val);
                    countsByPlace.put(val, count);
                }

                if (countsByPlace.size() > 0) {
                    // If a name repeats, the later element replaces the earlier one.
                    countsByName.put(name, countsByPlace);
                }

            }

        } catch (JSONException e) {

        }

    }

    public Context appContext;
    //custom data
    public ConcurrentHashMap<String, HashMap<String, Integer>> countsByName = new ConcurrentHashMap<>();

    /**
     * This returns 0 when the flag is off, name or placement is empty, the map is empty, or no
     * entry exists. With the example map, ("a", "p1") gives 3 and ("a", "p2") gives 0.
     */
    public int getCount(String name, String placement) {

        int count = 0;
        // The flag is read on every call, so switching it off hides the parsed counts without
        // clearing them.
        if (!isEnabled()) return count;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(placement)) return count;
        if (countsByName == null || countsByName.size() <= 0) return count;

        if (countsByName.get(name) != null && countsByName.get(name).get(placement) != null) {
            count = countsByName.get(name).get(placement);
        }

        return count;

    }


}
