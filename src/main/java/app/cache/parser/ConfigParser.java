package app.cache.parser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.model2.AppConfig;

/**
 * Reads the categories of a content answer: its "data" array, each category with its id, its name
 * and the categories nested in its "list".
 */
public final class ConfigParser implements app.cache.device.AppConfig {
    public final Context context;

    public ConfigParser(Context context) {
        this.context = context;
    }

    public AppConfig parseCategory(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.optJSONArray("list");
        ArrayList<AppConfig> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(parseCategory(array.getJSONObject(i)));
            }
        }
        return new AppConfig(jsonObject.optInt("classifyId"), jsonObject.optString("classifyName"), list);
    }

    @Override
    public List<AppConfig> parseItems(JSONObject jsonObject, boolean forceLoad) throws JSONException {
        JSONArray array = jsonObject.optJSONArray("data");
        List<AppConfig> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                result.add(parseCategory(array.getJSONObject(i)));
            }
        }
        return result;
    }
}
