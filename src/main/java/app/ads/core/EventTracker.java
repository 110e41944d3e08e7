package app.ads.core;

import androidx.annotation.NonNull;

import app.display.hdr.device.StringDecryptor;

/**
 * Key/value pair.
 */
public class EventTracker {
    @NonNull
    public String key;
    @NonNull
    public String value;

    public EventTracker(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringDecryptor.decode(""))
                .append(value).append('\'')
                .append(StringDecryptor.decode(""))
                .append(key).append('\'').append('}').toString();
    }

    /**
     * The last two arguments are ignored.
     */
    public EventTracker(String key, String value, String extraKey, String extraValue) {
        this.key = key;
        this.value = value;
    }
}
