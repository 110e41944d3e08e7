package app.jsbridge;

public class DimenUtils {
    public String action;
    public String args;

    public DimenUtils(String action, String args){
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
