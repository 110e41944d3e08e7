package app.cutout.core.feature.data.remote.model;

import org.json.JSONObject;

/** One cutout template category; its count is the category id the template requests ask with. */
public class AppConfig {
    public final int count;
    public final String name;

    public AppConfig(int count, String name) {
        this.count = count;
        this.name = name;
    }

    public static AppConfig fromJson(JSONObject json) {
        return new AppConfig(json.optInt("id"), json.optString("name"));
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
