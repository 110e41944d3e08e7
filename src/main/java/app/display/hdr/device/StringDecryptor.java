package app.display.hdr.device;

/**
 * Look-up for the app's hidden strings. Nothing is decoded here: every call hands its
 * argument back as it was given.
 */
public final class StringDecryptor {
    private static final StringDecryptor INSTANCE = new StringDecryptor();

    private int requestCount;

    private StringDecryptor() {
    }

    public static StringDecryptor getInstance() {
        return INSTANCE;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    /** Joins the tag and the message as they are. */
    public static String decode(String tag, String value) {
        return tag + value;
    }

    public static String ராேராக்க(String value) {
        return value;
    }

    public static String charsetName(String value) {
        return value;
    }

    public static String load(String value) {
        return value;
    }

    public static String init(String value) {
        return value;
    }
}
