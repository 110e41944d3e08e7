/*
 * Holds a single shared app-info JSON object that serialised ad events attach.
 */
package app.stats.gate.report.store;

import org.json.JSONObject;

public class AppInfo {
    public static JSONObject info = new JSONObject();

    public static JSONObject getInfo() {
        return info;
    }
}
