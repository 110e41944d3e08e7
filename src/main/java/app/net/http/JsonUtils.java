/*
 * Decodes bytes as UTF-8 and reparses them as a JSON object, returning its compact serialization.
 */
package app.net.http;

import org.json.JSONObject;

public class JsonUtils {
    public static String normalize(byte[] data) {
        JSONObject object = null;
        try {
            String normalized = new String(data, "utf-8");

            object = new JSONObject(normalized);
        } catch (Exception e) {
            object = null;
        }
        // Invalid UTF-8 or text that is not a JSON object yields the four-character string "null".
        return object != null ? object.toString() : "null";
    }
}
