package app.photo.core.module.template.category.list.model;

import org.json.JSONObject;

/**
 * A template category card of the home feed (an item of data type 3): the item's JSON, the id and
 * name of its "classify" object, and the feed session it was served in.
 */
public final class Category {
    public final JSONObject json;
    public final int id;
    public final String name;
    public String sessionId;

    public Category(JSONObject json, int id, String name) {
        this.json = json;
        this.id = id;
        this.name = name;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
