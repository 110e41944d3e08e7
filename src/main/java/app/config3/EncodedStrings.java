package app.config3;

import app.display.hdr.device.StringDecryptor;

/** The fixed strings of the apk install intent. */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    /** The MIME type Android's package installer takes an apk under. */
    public static String getMimeType() {
        return StringDecryptor.decrypt("");
    }

    /** The scheme prefix of a plain file uri. */
    public static String getFileUriPrefix() {
        return StringDecryptor.decrypt("");
    }
}
