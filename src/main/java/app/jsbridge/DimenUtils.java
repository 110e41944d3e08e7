package app.jsbridge;

/** A message to the page that no call waits for (e.g. "online"/"offline"): it goes out as a native message. */
public class DimenUtils extends NativeMessage {
    public String action;
    public String args;

    public DimenUtils(String action, String args){
        super(null, null);
        this.action = action;
        this.args = args;
    }

    public String getAction() {
        return action;
    }

    /**
     * Appends the JavaScript call that delivers this message to the page.
     * @param sb the builder to append to
     */
    @Override
    public void appendTo(StringBuilder sb) {
        if(null == action) {
            return;
        }
        sb.append("JS_BRIDGE.onMessageFromNative(");
        sb.append("{" + "\"" + "action" + "\"" + ":" + "\"" + action + "\"" + "," + "\"" + "args" + "\"" + ":" + "\""
                + args + "\"" + "}");
        sb.append(");");
    }

}
