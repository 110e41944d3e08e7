package app.jsbridge;

/**
 * A message from the app to the page, for the page callback registered under callbackId.
 */
public class NativeMessage {
    private final String callbackId;
    private final String message;

    public NativeMessage(String callbackId, String message) {
        this.callbackId = callbackId;
        this.message = message;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getMessage() {
        return message;
    }

    public void appendTo(StringBuilder sb) {
        sb.append("JS_BRIDGE.onMessageFromNative(");
        sb.append(message);
        sb.append(");");
    }
}
