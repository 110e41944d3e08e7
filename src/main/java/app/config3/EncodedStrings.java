package app.config3;

/** The fixed strings of the apk install intent. */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    /** The MIME type Android's package installer takes an apk under. */
    public static String getMimeType() {
        return "application/vnd.android.package-archive";
    }

    /** The scheme prefix of a plain file uri. */
    public static String getFileUriPrefix() {
        return "file://";
    }
}
