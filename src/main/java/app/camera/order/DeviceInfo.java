/*
 * Collects locale and device details into a caller-supplied JSON object. putInfo fills fixed keys
 * with the client and channel ids (empty strings when null), the package version code, constant
 * pid and version name strings, the device model, the language_country locale from locale(), the
 * package name and the default time zone's raw UTC offset in milliseconds.
 */
package app.camera.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AppInfo;
import app.common.core.util.lang.AdLoader;

/**
 * 设备相关的基础信息采集工具。
 */
public class DeviceInfo {

    /**
     * 返回当前的 Locale 信息，格式为 language_country；无国家信息时仅返回 language。
     */
    public static String locale() {
        Locale locale = AdLoader.getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: language zh with country CN gives zh_CN, while a locale with only en gives en.
        if (!TextUtils.isEmpty(country)) {
            return language + "_" + country;
        }
        return language;
    }

    /**
     * 将设备相关信息写入 JSONObject 中。
     */
    public static void putInfo(JSONObject jsb) throws JSONException {
        Context context = CameraApp.getGlobalContext();
        String packageName = context.getPackageName();
        jsb.put("clientId", AppInfo.getClientId() != null ? AppInfo.getClientId() : "");
        jsb.put("pid", "34921");
        jsb.put("channelId", AppInfo.getChannelId2() != null ? AppInfo.getChannelId2() : "");
        jsb.put("versionCode", app.config3.AppInfo.getVersionCode(context));
        jsb.put("versionName", "1.1.1.101.1002");
        jsb.put("model", Build.MODEL);
        jsb.put("locale", locale() != null ? locale() : "");
        jsb.put("packageName", packageName);
        jsb.put("localZone", TimeZone.getDefault().getRawOffset());
    }
}
