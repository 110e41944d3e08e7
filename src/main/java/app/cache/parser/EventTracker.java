/*
 * Reduces the output of a ConfigParser created on the same Context to the child items of the first
 * top-level group whose id is 1100000. The JSON object and forceLoad flag pass through to that
 * parser unchanged, and matching children are copied into a new list.
 */
package app.cache.parser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.model2.AppConfig;

public final class EventTracker implements app.cache.device.AppConfig {
    public final Context context;
    public ConfigParser appConfig;

    public EventTracker(Context context) {
        this.context = context;
        this.appConfig = new ConfigParser(context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public List<AppConfig> parseItems(JSONObject jsonObject, boolean forceLoad) throws JSONException {
        int i = 0;
        ArrayList<AppConfig> resultList = new ArrayList<>();
        ConfigParser inner = this.appConfig;
        // A null parser, reachable because appConfig is a public mutable field, is handled like a
        // parser returning nothing.
        List<AppConfig> parsedList1 = inner == null ? null : inner.parseItems(jsonObject, forceLoad);

        if (parsedList1 != null) {
            for (; i < parsedList1.size(); i++) {
                final AppConfig item = parsedList1.get(i);
                // Only the first group of this type is taken
                switch (item.getId()) {
                    case 1100000:
                        List<AppConfig> thisItem = item.getList();
                        resultList.addAll(thisItem);
                        return resultList;
                    default:
                        continue;
                }
            }
        }
        // Empty result when parsing gave null or no group matched 1100000; the returned list
        // itself is never null.
        return resultList;
    }
}
