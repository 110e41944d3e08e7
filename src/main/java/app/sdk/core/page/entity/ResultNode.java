package app.sdk.core.page.entity;

import org.json.JSONObject;

/**
 * One entry of a query result, kept as the server sent it.
 */
public final class ResultNode {
    public final JSONObject json;

    public ResultNode(JSONObject json) {
        this.json = json;
    }
}
