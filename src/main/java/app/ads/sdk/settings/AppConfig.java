/*
 * Holds the url and type read from one row of the asset sheet; ImageLoader2 fills it through the
 * setters.
 */
package app.ads.sdk.settings;

import android.text.TextUtils;

import app.display.hdr.device.StringDecryptor;

public class AppConfig {

    public String url;
    public String type;

    // Compares the type with a fixed marker value
    public boolean isEnabled() {
        // TextUtils.equals treats null safely, so a type that was never set only matches when the
        // decrypted marker is also null.
        return TextUtils.equals(type, StringDecryptor.decrypt("h/KW"));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
