package app.concurrent;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.entry2.MediaMetadata;

/** The pushed messages' store: its parser reads a message's item (title, position, link). */
public final class MessageStore {
    private MessageStore() {
    }

    public static final class ItemParser {
        private ItemParser() {
        }

        /** The item of the JSON text; null for a missing or unreadable text. */
        public static MediaMetadata parse(String json) {
            if (json == null) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(json);
                MediaMetadata item = new MediaMetadata();
                item.title = object.optString("title", null);
                item.position = object.optInt("position");
                item.url = object.optString("url", null);
                return item;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
