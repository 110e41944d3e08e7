/*
 * Contract for code that answers a named service call from JavaScript.
 */
package app.jsbridge.api;

import app.jsbridge.Callback2;

import org.json.JSONObject;

public interface JsHandler {
    public String handle(String serviceName, JSONObject data, Callback2 return1_exec);
}
