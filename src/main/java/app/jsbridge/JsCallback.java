/*
 * Builds the JavaScript call that hands a plugin result back to the page callback named by
 * callbackId, appending nothing when there is no result.
 */
package app.jsbridge;

public class JsCallback {
    public PluginResult result;
    public String callbackId;

    public JsCallback(PluginResult result, String callbackId) {
        this.result = result;
        this.callbackId = callbackId;
    }
    public void appendTo(StringBuilder sb) {
        if(null == result) {
            return;
        }
        int status = result.getStatusCode();
        // OK and NO_RESULT both count as success, compared by enum ordinal, so the status code
        // must follow that enum's order.
        boolean success = (status == PluginResult.Status. OK.ordinal() ||
                status == PluginResult.Status. NO_RESULT.ordinal());

        sb.append("JS_BRIDGE.callbackFromNative('");
        sb.append(callbackId);
        sb.append("',");
        sb.append(success);
        sb.append(",");
        sb.append(status);
        sb.append(",[");
        sb.append(result.getMessage());
        sb.append("],");
        sb.append(result.getKeepCallback());
        sb.append(");");
    }


}
