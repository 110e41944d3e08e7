package app.ads.core;

/**
 * An ad error as it travels through the load callbacks: the app's own code and message, and the
 * network's own code and message (first, second). When the network gave none, first and second
 * repeat the app's code and message.
 */
public final class TextPair {

    public final String code;
    public final String message;
    public final String first;
    public final String second;

    /** The same values under the names some callers read. */
    public final String msg;
    public final String text;
    public final String defaultMessage;
    public final String key;
    public final String tag;

    public TextPair(String code, String message) {
        this(code, message, code, message);
    }

    public TextPair(String code, String message, String first, String second) {
        this.code = code;
        this.message = message;
        this.first = first;
        this.second = second;
        this.msg = message;
        this.text = message;
        this.defaultMessage = message;
        this.key = code;
        this.tag = code;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TextPair(code=" + code + ", message=" + message + ", first=" + first + ", second=" + second + ")";
    }
}
