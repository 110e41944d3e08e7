/*
 * Turns a map into URL-encoded key=value pairs, each followed by a semicolon. It also fills such a
 * map with app and device details to make a device query string, which is then reduced to
 * printable ASCII.
 */
package app.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.net.LocaleUtil;
import core.common.support.codec.StringDecoder;
import app.concurrent.ConfigStore;
import app.channel.AppInfo;

public class QueryBuilder {
    /**
     * Null values are skipped, and pairs follow the map's iteration order, which for a HashMap is
     * not fixed; for example {"a":"x y"} with UTF-8 gives "a=x+y;", with a trailing semicolon.
     */
    public static String buildQuery(Map<String, String> map, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=').append(URLEncoder.encode(entry.getValue(), charset)).append(';');
                }
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name comes out as an unchecked exception whose message ends with
            // that name.
            throw new RuntimeException(StringDecoder.decode("") + charset, e);
        }
    }

    /**
     * Same printable-ASCII filter as DeviceInfo.sanitize.
     */
    public static String sanitize(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt >= ' ' && charAt <= '~') {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static String buildDeviceQuery() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), String.valueOf(ConfigStore.getConfig().getId()));
        hashMap.put(StringDecoder.decode(""), AppInfo.getVersionName2());
        hashMap.put(StringDecoder.decode(""), String.valueOf(1));
        // The locale entry is left out when no locale is available.
        if (LocaleUtil.getLocale() != null) {
            hashMap.put(StringDecoder.decode(""), LocaleUtil.getLocale().toString());
        }
        hashMap.put(StringDecoder.decode(""), Build.MANUFACTURER);
        hashMap.put(StringDecoder.decode(""), Build.MODEL);
        hashMap.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put(StringDecoder.decode(""), String.valueOf(228));
        String buildQuery = buildQuery(hashMap, StringDecoder.decode(""));
        if (buildQuery != null) {
            return sanitize(buildQuery);
        }
        return null;
    }
}
