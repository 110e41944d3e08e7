/*
 * Preference-backed lookup table: a JSON array of two-element arrays stored under pairsKey is
 * parsed into an in-memory HashMap on first use. lookup answers from that map only while the int
 * under enabledKey equals 1. Once the map holds entries it is not re-read, so later preference
 * changes are not picked up.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

/**
 * 配对缓存：开关开启时，把配置中的 JSON 数组（每项为 [键, 值]）解析成映射并按键查询；开关关闭或映射为空时返回 null。
 */
@SuppressLint("LongLogTag")
public class PairConfigCache extends PreferenceBase {

    public static PairConfigCache instance;
    /**
     * Null until parse sees non-empty JSON. If it stays null or empty, each enabled lookup tries
     * parsing again.
     */
    public HashMap<String, String> pairs;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final String pairsKey = StringDecryptor.decrypt("");
    public static final String enabledKey = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    public PairConfigCache(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static PairConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (PairConfigCache.class) {
                if (instance == null) {
                    instance = new PairConfigCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final String getPairsJson() {
        return getString(pairsKey, "");
    }

    /**
     * Synchronized so concurrent first lookups do not fill the map at the same time. Entries are
     * added but never cleared, so a repeated key keeps its last value. A malformed item throws
     * JSONException, which ends the loop and keeps the entries already added.
     */
    public final synchronized void parse() {
        try {
            String json = getPairsJson();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            if (pairs == null) {
                pairs = new HashMap<>();
            }
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONArray pair = arr.getJSONArray(i);
                // Element 0 is the key and element 1 the value; for example [["a","b"]] maps "a"
                // to "b".
                pairs.put(pair.getString(0), pair.getString(1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 开关值为 1 时返回 true，未配置时视为关闭
     */
    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    /**
     * 仅在开关开启时按键查询配对值；否则返回 null。
     */
    public String lookup(String source_id) {
        if (!isEnabled()) {
            return null;
        }
        // An empty or missing map triggers parse, so stored data is only read at the first enabled
        // lookup.
        if (pairs == null || pairs.size() <= 0) {
            parse();
        }
        if (pairs != null && pairs.size() > 0) {
            // An unknown id yields null, the same result as the disabled and empty cases.
            return pairs.get(source_id);
        } else {
            return null;
        }
    }
}
