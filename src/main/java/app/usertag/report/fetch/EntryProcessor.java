package app.usertag.report.fetch;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import app.cache.store2.CacheEntry;
import app.network.Result;
import app.network.parser.BaseParser;
import okhttp3.Response;

/** Reads the user-tag server's answer: {key, tag, version, tags: {name: value}}. */
public final class EntryProcessor extends BaseParser<CacheEntry> {

    public EntryProcessor(Context context) {
        super(context);
    }

    @Override
    public Result<CacheEntry> parser(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            CacheEntry entry = new CacheEntry();
            entry.key = json.optString("key", null);
            entry.tag = json.optString("tag", null);
            entry.count = json.optInt("version");
            entry.values = new HashMap<>();
            JSONObject tags = json.optJSONObject("tags");
            if (tags != null) {
                for (Iterator<String> it = tags.keys(); it.hasNext(); ) {
                    String name = it.next();
                    entry.values.put(name, tags.optString(name));
                }
            }
            return new Result<>(entry);
        } catch (JSONException e) {
            return new Result<>(-3, response.code(), e);
        }
    }
}
