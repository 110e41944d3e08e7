package app.download3;

import app.display.hdr.device.StringDecryptor;

/** The action of the alarm that wakes the download service for its next refresh on old platforms. */
public final class ConfigReader {
    private ConfigReader() {
    }

    public static String getAction(String packageName) {
        return packageName + StringDecryptor.decrypt("");
    }
}
