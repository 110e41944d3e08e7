package app.jsbridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a plugin answers to one call from the page: a status and a message, kept as the JSON text
 * that the page's callback receives. With keepCallback the page's callback stays registered for
 * later results.
 */
public class PluginResult {
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final int status;
    private final String encodedMessage;
    private boolean keepCallback;

    public PluginResult(Status status) {
        this(status, "null", false);
    }

    public PluginResult(Status status, String message) {
        this(status, message == null ? "null" : JSONObject.quote(message), false);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message == null ? "null" : message.toString(), false);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, message == null ? "null" : message.toString(), false);
    }

    public PluginResult(Status status, boolean message) {
        this(status, String.valueOf(message), false);
    }

    public PluginResult(Status status, int message) {
        this(status, String.valueOf(message), false);
    }

    private PluginResult(Status status, String encodedMessage, boolean unused) {
        this.status = status.ordinal();
        this.encodedMessage = encodedMessage;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status;
    }

    /** The message as JSON text. */
    public String getMessage() {
        return encodedMessage;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}
