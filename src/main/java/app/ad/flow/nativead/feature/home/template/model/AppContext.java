package app.ad.flow.nativead.feature.home.template.model;

import org.json.JSONObject;

/** One resource group of the home template page, as the template server lists it: {"id", "name", "count"}. */
public final class AppContext {
    public final long id;
    public final String name;
    public final int count;

    public AppContext(JSONObject json) {
        this.id = json.optLong("id");
        this.name = json.optString("name");
        this.count = json.optInt("count");
    }

    /** How many resources the group holds. */
    public int count() {
        return count;
    }
}
