/*
 * Holds shared login state in one object: a Bundle for a token, a secret and a boolean flag, each
 * under a key from StringDecryptor, plus a map of headers. EventTracker stores the secret and
 * headers after reading a response, and Layer reads the token, secret, headers and flag when it
 * builds a Record.
 */
package app.net.client.client.header;

import android.os.Bundle;

import java.util.Map;

import app.display.hdr.device.StringDecryptor;

public class AppContext {

    public Bundle data = new Bundle();
    public Map<String, String> headers;

    public static class ImageLoader {

        /**
         * Created when the holder class first loads, and get() returns it, but the field is public
         * and non-final, so other code can replace it.
         */
        public static AppContext INSTANCE = new AppContext();

        public static AppContext instance() {
            return INSTANCE;
        }
    }

    public static AppContext get() {
        return ImageLoader.instance();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setToken(String token) {
        data.putString(StringDecryptor.decrypt(""), token);
    }

    public void setFlag(boolean flag) {
        data.putBoolean(StringDecryptor.decrypt(""), flag);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean getFlag() {
        return data.getBoolean(StringDecryptor.decrypt(""));
    }

    public String getToken() {
        return data.getString(StringDecryptor.decrypt(""));
    }

    /**
     * The headers map is cleared in place, so the map given to setHeaders is emptied for every
     * other holder of that reference.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        if (headers != null) {
            headers.clear();
        }
    }

    public String getSecret() {
        return data.getString(StringDecryptor.decrypt(""));
    }

    public void setSecret(String token) {
        data.putString(StringDecryptor.decrypt(""), token);
    }
}
