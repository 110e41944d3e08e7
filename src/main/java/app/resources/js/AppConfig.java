/*
 * Exposes methods marked @JavascriptInterface so page script can call them once the object is
 * added to a WebView. getInfo pulls device and app info strings from the AlbumBucketFragment
 * singleton, splits the app info into a key/value map with parseInfo, and copies non-empty values
 * into a JSON string. isPackageInstalled asks AppInfo about one package. cacheClean throttles
 * itself through lastCleanTime and runs WebCacheUtils.cleanCache on the AppContext executor.
 */
package app.resources.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import org.json.JSONObject;

import app.config3.AlbumBucketFragment;
import app.config3.AppInfo;
import app.core.thread.cache.AppContext;
import app.display.hdr.device.StringDecryptor;
import app.ui.dialog.util.WebCacheUtils;

public class AppConfig {
    /**
     * Only cacheClean checks this for null; getInfo and isPackageInstalled use it directly.
     */
    public Context context;
    /**
     * Milliseconds of the last accepted clean; starting at 0 lets the first call through for any
     * normal clock.
     */
    public long lastCleanTime = 0;


    public AppConfig(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    @SuppressLint("LongLogTag")
    public String getInfo() {
        String deviceInfo = AlbumBucketFragment.getInstance().getDeviceInfo(this.context);
        String appInfo = AlbumBucketFragment.getInstance().getAppInfo(this.context);
        if (!TextUtils.isEmpty(appInfo)) {
            HashMap<String, String> parseInfo = parseInfo(appInfo);
            try {
                // Each lookup uses its own decrypted key; a key absent from the map yields null,
                // which TextUtils.isEmpty treats as empty, so that field is left out below.
                String str = parseInfo.get(StringDecryptor.decrypt(""));
                String str2 = parseInfo.get(StringDecryptor.decrypt(""));
                String str3 = parseInfo.get(StringDecryptor.decrypt(""));
                String str4 = parseInfo.get(StringDecryptor.decrypt(""));
                String str5 = parseInfo.get(StringDecryptor.decrypt(""));
                String str6 = parseInfo.get(StringDecryptor.decrypt(""));
                String str7 = parseInfo.get(StringDecryptor.decrypt(""));
                String str8 = parseInfo.get(StringDecryptor.decrypt(""));
                String str9 = parseInfo.get(StringDecryptor.decrypt(""));
                String str10 = parseInfo.get(StringDecryptor.decrypt(""));
                String str11 = parseInfo.get(StringDecryptor.decrypt(""));
                String str12 = parseInfo.get(StringDecryptor.decrypt(""));
                String str13 = parseInfo.get(StringDecryptor.decrypt(""));
                String str14 = parseInfo.get(StringDecryptor.decrypt(""));
                // Only non-empty values are added, so when every value is empty the result is
                // "{}".
                JSONObject jSONObject = new JSONObject();
                if (!TextUtils.isEmpty(deviceInfo)) {
                    jSONObject.put(StringDecryptor.decrypt(""), deviceInfo);
                }
                if (!TextUtils.isEmpty(str)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str);
                }
                if (!TextUtils.isEmpty(str2)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str2);
                }
                if (!TextUtils.isEmpty(str3)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str3);
                }
                if (!TextUtils.isEmpty(str4)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str4);
                }
                if (!TextUtils.isEmpty(str5)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str5);
                }
                if (!TextUtils.isEmpty(str6)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str6);
                }
                if (!TextUtils.isEmpty(str7)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str7);
                }
                if (!TextUtils.isEmpty(str8)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str8);
                }
                if (!TextUtils.isEmpty(str9)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str9);
                }
                if (!TextUtils.isEmpty(str10)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str10);
                }
                if (!TextUtils.isEmpty(str11)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str11);
                }
                if (!TextUtils.isEmpty(str12)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str12);
                }
                if (!TextUtils.isEmpty(str13)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str13);
                }
                if (!TextUtils.isEmpty(str14)) {
                    jSONObject.put(StringDecryptor.decrypt(""), str14);
                }
                return jSONObject.toString();
            } catch (Exception unused) {
            }
        }
        // Reached when the app info is empty or any step in the try threw.
        return "";
    }

    @JavascriptInterface
    public boolean isPackageInstalled(String str) {
        // A null or empty name returns false without querying AppInfo.
        if (!TextUtils.isEmpty(str)) {
            return AppInfo.isPackageInstalled(this.context.getApplicationContext(), str);
        }
        return false;
    }

    @JavascriptInterface
    public void cacheClean() {
        if (this.context != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // With lastCleanTime 100000, a call at 130000 gives 30000 and is skipped, while one at
            // 160000 gives 60000 and runs; a negative gap, from the clock moving back, also runs.
            long j = currentTimeMillis - this.lastCleanTime;
            // Runs at most once a minute
            if (j < 0 || j >= 60000L) {
                // The time is recorded before submitting, so a call right after is throttled even
                // while the clean has not yet run.
                this.lastCleanTime = currentTimeMillis;
                AppContext.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the context when the task runs, on the executor's thread rather
                        // than the caller's.
                        WebCacheUtils.cleanCache(AppConfig.this.context.getApplicationContext());
                    }
                });
            }
        }
    }

    /**
     * Splits the text into entries and each entry into a key and a value.
     */
    @SuppressLint("LongLogTag")
    public final HashMap<String, String> parseInfo(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        String[] split = str.split(StringDecryptor.decrypt(""));
        if (split != null) {
            for (String str2 : split) {
                String[] split2 = str2.split(StringDecryptor.decrypt(""));
                if (split2 != null && split2.length == 2) {
                    // A repeated key keeps the value from its last entry.
                    hashMap.put(split2[0], split2[1]);
                }
            }
        }
        return hashMap;
    }

}
