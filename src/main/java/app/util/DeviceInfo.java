/*
 * Builds a user-agent string from the OS release, locale, device model and build ID, joined by
 * decoded fragments, and caches the first result for the life of the process.
 */
package app.util;

import android.os.Build;

import app.net.LocaleUtil;
import core.common.support.codec.StringDecoder;

public class DeviceInfo {
    public static String cachedUserAgent;

    /**
     * Keeps only printable ASCII, from space through tilde; for example "Nexus™ 5\n" becomes
     * "Nexus 5".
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

    public synchronized static String getUserAgent() {
        // Because the result is cached, a later locale change does not show in the string.
        String str = cachedUserAgent;
        if (str != null) {
            return str;
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        String str2 = Build.VERSION.RELEASE;
        // An empty release is replaced by a decoded fallback, while an empty model is simply left
        // out.
        if (str2.length() > 0) {
            sb.append(str2);
        } else {
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        sb.append(LocaleUtil.getLocale().toString());
        sb.append(StringDecoder.decode(""));
        String str3 = Build.MODEL;
        if (str3.length() > 0) {
            sb.append(str3);
        }
        sb.append(StringDecoder.decode(""));
        sb.append(Build.ID);
        sb.append(StringDecoder.decode(""));
        String sanitize = sanitize(sb.toString());
        cachedUserAgent = sanitize;
        return sanitize;
    }
}
