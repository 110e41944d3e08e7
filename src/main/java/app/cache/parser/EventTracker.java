/*
 * Wraps a ConfigParser built from the given Context and keeps only one group of its output.
 * parseItems passes the JSON object through unchanged, walks the parsed items front to back, and
 * returns the children of the first item with type 1100000 in a fresh list. A null parser field, a
 * null parser result or no matching item all give an empty list rather than null.
 */
package app.cache.parser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.device.AppConfig;
import app.cache.model.ConfigItem;

public final class EventTracker implements AppConfig {
    public final Context context;
    /**
     * This field is mutable; parseItems reads it into a local once, so clearing it makes later
     * calls return an empty list.
     */
    public ConfigParser appConfig;

    public EventTracker(Context context) {
        this.context = context;
        this.appConfig = new ConfigParser(context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public List<ConfigItem> parseItems(JSONObject jsonObject, boolean forceLoad) throws JSONException {
        int i = 0;
        ArrayList<ConfigItem> resultList = new ArrayList<>();
        ConfigParser inner = this.appConfig;
        List<ConfigItem> parsedList1 = inner == null ? null : inner.parseItems(jsonObject, forceLoad);

        if (parsedList1 != null) {
            for (; i < parsedList1.size(); i++) {
                final ConfigItem item = parsedList1.get(i);
                // Only the first group of this type is taken
                switch (item.getType()) {
                    case 1100000:
                        // addAll copies the children, so the caller owns the returned list
                        // separately from the parsed item.
                        List<ConfigItem> thisItem = item.getItems();
                        resultList.addAll(thisItem);
                        return resultList;
                    default:
                        continue;
                }
            }
        }
        return resultList;
    }
}
