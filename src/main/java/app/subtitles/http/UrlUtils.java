/*
 * String helpers used to turn candidate links into full URLs. resolve is the main entry: it
 * returns the path unchanged when either argument is empty or the path starts with a decoded
 * prefix, and otherwise prefixes it from the base URL, using getScheme, getHost and getPort.
 * getHost falls back to stripPrefix when java.net.URI yields no host.
 */
package app.subtitles.http;

import android.text.TextUtils;

import java.net.URI;

import app.display.hdr.device.StringDecoder;

public class UrlUtils {
    public static boolean isAbsolute(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(StringDecoder.decode(""));
    }

    public static final String getScheme(String url) {
        // The decoded default is returned for empty or unparsable input. A parsable relative URI
        // has no scheme, so null can also come back.
        String result = StringDecoder.decode("");
        if (!TextUtils.isEmpty(url)) {
            try {
                return new URI(url).getScheme();
            } catch (Exception unused) {
                return result;
            }
        }
        return result;
    }

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        int index = url.indexOf('/', 8);
        if (index != -1) {
            url = url.substring(0, index);
        }
        try {
            String host = new URI(url).getHost();
            if (host != null) {
                return host;
            }
        } catch (Exception unused) {
        }
        // Used when URI parsing fails or finds no host.
        return stripPrefix(url);
    }

    public static final String resolve(String baseUrl, String path) {
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(path) && !path.startsWith(StringDecoder.decode(""))) {
            String scheme = getScheme(baseUrl);
            // Paths with the first decoded prefix only get another decoded prefix and ignore the
            // base's host.
            if (path.startsWith(StringDecoder.decode(""))) {
                path = StringDecoder.decode("") + path;
            } else {
                if (path.startsWith(StringDecoder.decode(""))) {
                    String host = getHost(baseUrl);
                    // getPort returns -1 when the base has no explicit port, so the port is then
                    // left out of the host.
                    int port = getPort(baseUrl);
                    if (port > 0) {
                        host = host + StringDecoder.decode("") + port;
                    }
                    path = scheme + StringDecoder.decode("") + host + path;
                } else {
                    // Otherwise the base is cut at a decoded marker and loses one trailing decoded
                    // character, and everything up to and including its last decoded separator is
                    // put before the path. If no such separator is found past index 0, the path is
                    // returned unchanged.
                    int index = baseUrl.indexOf(StringDecoder.decode(""));
                    if (index > 0) {
                        baseUrl = baseUrl.substring(0, index);
                    }
                    if (baseUrl.endsWith(StringDecoder.decode("")) && baseUrl.length() > 1) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }
                    int lastIndex = baseUrl.lastIndexOf(StringDecoder.decode(""));
                    if (lastIndex > 0) {
                        path = baseUrl.substring(0, lastIndex + 1) + path;
                    }
                }
            }
        }
        return path;
    }

    public static int getPort(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URI uri = new URI(url);
                // URI.getPort gives -1 when no port is present, and a parse failure also gives -1.
                return uri.getPort();
            } catch (Exception unused) {
            }
        }
        return -1;
    }

    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }
        String url2 = url.trim();
        int start = 0;
        // The first matching decoded prefix is removed from the trimmed text, and only one prefix
        // is removed. If substring throws, the original untrimmed url is returned.
        if (url2.startsWith(StringDecoder.decode(""))) {
            start = StringDecoder.decode("").length();
        } else if (url2.startsWith(StringDecoder.decode(""))) {
            start = StringDecoder.decode("").length();
        }
        try {
            return url2.substring(start);
        } catch (Exception unused) {
            return url;
        }
    }

    /** @return true when the url names an HLS playlist (its path ends in .m3u8), whose download gets its own folder */
    public static boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the parsed path is checked and the check ignores case, so a query such as
        // "?f=.m3u8" does not match while "/A.M3U8" does.
        String path = android.net.Uri.parse(url).getPath();
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".m3u8");
    }
}
