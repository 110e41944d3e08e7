/*
 * Declares one method that turns a JSON object into a list of items.
 */
package app.cache.device;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface AppConfig {
    List<?> parseItems(JSONObject jsonObject, boolean forceLoad) throws JSONException;
}
