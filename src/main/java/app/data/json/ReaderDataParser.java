package app.data.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.concurrent.core.core.model.ReaderData;

/** Reads a push message's JSON: tag, title and content. */
public final class ReaderDataParser {
    private ReaderDataParser() {
    }

    /** The message, or null when the text is not a JSON object. */
    public static ReaderData parse(String json) {
        try {
            return read(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The message the extras carry; empty fields when there are none. */
    public static ReaderData fromExtras(String extras) {
        ReaderData data = extras == null ? null : parse(extras);
        return data != null ? data : new ReaderData();
    }

    private static ReaderData read(JSONObject json) {
        ReaderData data = new ReaderData();
        data.tag = json.optString("tag", null);
        data.title = json.optString("title", null);
        data.content = json.optString("content", null);
        return data;
    }
}
