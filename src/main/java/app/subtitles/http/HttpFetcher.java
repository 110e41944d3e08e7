/*
 * Performs blocking HTTP requests and returns the response body as text. fetch builds a connection
 * through createConnection, connects, and reads the body with readBody only when the status is
 * 200. Any other status, an empty URL or any exception yields an empty string, so callers cannot
 * tell a failure from an empty body. The two-argument fetch is synchronized, so one fetcher
 * instance runs one request at a time.
 */
package app.subtitles.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.display.hdr.device.StringDecoder;

public class HttpFetcher {
    public String fetch(String url) {
        return fetch(url, null);
    }

    public synchronized String fetch(String url, Map<String, String> reqHeaders) {
        if (!TextUtils.isEmpty(url)) {
            try {
                HttpURLConnection conn = createConnection(url, true, reqHeaders);
                conn.connect();
                String response = "";
                // Responses other than 200 leave response empty and their body unread.
                if (conn.getResponseCode() == 200) {
                    response = readBody(conn);
                }
                conn.disconnect();
                return response;
            } catch (Exception unused) {
            }
        }
        return "";
    }

    public final String readBody(HttpURLConnection conn) throws IOException {
        InputStream is = conn.getInputStream();
        // The reader decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = reader.readLine();
            String line = readLine;
            if (readLine != null) {
                // Each line gets a newline, including the last, so a body "a\nb" comes back as
                // "a\nb\n"; a "\r\n" ending is reduced to '\n'.
                sb.append(line + '\n');
            } else {
                String response = sb.toString();
                is.close();
                return response;
            }
        }
    }

    public final HttpURLConnection createConnection(@NonNull String url, boolean useGetMode, Map<String, String> reqHeaders) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(StringDecoder.decode(useGetMode ? "" : ""));
        // Only the connect timeout is set; reading uses the connection's default read timeout.
        conn.setConnectTimeout(5000);
        if (reqHeaders != null && reqHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Headers whose lower-cased name contains the decoded marker are skipped. The rest
                // are set as request properties, where a later key overrides an earlier one of the
                // same name; a null key throws here and fetch turns that into "".
                if (!key.toLowerCase().contains(StringDecoder.decode(""))) {
                    conn.setRequestProperty(key, value);
                }
            }
        }
        return conn;
    }
}
