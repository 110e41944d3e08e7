/*
 * Takes the child items of the first top-level group with id 900000 from what a ConfigParser on
 * the same Context parses, copying them into a new list. Unlike the other parseItems variants
 * here, it first requires a "data" array in the JSON, and only then passes the object and
 * forceLoad flag to the parser.
 */
package app.cache.parser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.model2.AppConfig;

public final class ImageLoader2 implements app.cache.device.AppConfig {
    public final Context context;
    public ConfigParser appConfig;

    public ImageLoader2(Context context, int mode) {
        this.context = context;
        this.appConfig = new ConfigParser(context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public List<AppConfig> parseItems(JSONObject jsonObject, boolean forceLoad) throws JSONException {
        ArrayList<AppConfig> resultList = new ArrayList<>();
        // Items are only read when the response carries a "data" array
        if (jsonObject.optJSONArray("data") != null) {
            ConfigParser inner = this.appConfig;
            List<AppConfig> parsedList;
            // appConfig is public and reassignable, so a null parser is checked here and treated
            // as an empty parse.
            parsedList = inner == null ? null : inner.parseItems(jsonObject, forceLoad);

            if (parsedList != null) {
                for (int i = 0; i < parsedList.size(); i++) {
                    AppConfig item = parsedList.get(i);
                    // Only the first group of this type is taken
                    switch (item.getId()) {
                        case 900000:
                            List<AppConfig> items = item.getList();
                            // addAll copies the group's children into resultList, so adding to or
                            // removing from the returned list leaves the group's own list as it
                            // was.
                            resultList.addAll(items);
                            return resultList;
                        default:
                            continue;
                    }
                }
            }
        }
        // Empty when "data" is absent, the parser is null or returns null, or no group has id
        // 900000.
        return resultList;
    }
}
