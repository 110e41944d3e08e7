package app2.Encodings;

/**
 * A source of remote settings: values by key and the data, user and dd service addresses. This
 * base answers every key with its default and names no address; a subclass reads real values.
 */
public class DefaultConfigSource {

    public String getString(String key, String defValue) {
        return defValue;
    }

    public int getInt(String key, int defValue) {
        return defValue;
    }

    public long getLong(String key, long defValue) {
        return defValue;
    }

    public String getDataUrl() {
        return null;
    }

    public String getUserUrl() {
        return null;
    }

    public String getDdUrl() {
        return null;
    }
}
