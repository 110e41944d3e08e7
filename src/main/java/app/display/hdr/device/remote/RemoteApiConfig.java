/*
 * Supplies settings and endpoints through the DefaultConfigSource contract. Each typed key lookup
 * forwards the key and the caller's default to AssetHelper. The three URL getters return fixed
 * endpoint strings.
 */
package app.display.hdr.device.remote;

import app2.Encodings.DefaultConfigSource;

import app.cache.broadcast.AssetHelper;

public class RemoteApiConfig extends DefaultConfigSource {
    @Override
    public String getString(String key, String defValue) {
        return AssetHelper.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return AssetHelper.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return AssetHelper.getLong(key, defValue);
    }

    @Override
    public String getDataUrl() {
        return "https://service.example/v4/ds/w";
    }

    @Override
    public String getUserUrl() {
        return "https://service.example/v4/u/w";
    }

    @Override
    public String getDdUrl() {
        return "https://service.example/v4/dd/w";
    }
}
