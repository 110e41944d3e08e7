/*
 * Loads the bundled asset "magic_fusion.json" into one string and turns it into an AppContext
 * stored in the context field. load opens the asset, readStream collects its text, and parse
 * checks the JSON and builds the option list. A null from parse replaces any earlier value, while
 * a read or parse exception keeps it.
 */
package app.avatar.deeplink.actions.tricks.option.model.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.cache.broadcast.AssetHelper;

import app.channel.AppInfo;

import app.avatar.deeplink.actions.tricks.option.model.SelectOption;

public final class AppConfig {

    public AppContext context;

    public final void load() {
        String str = "magic_fusion.json";
        try {
            AppInfo.getContext();
            // A null stream skips parsing and leaves context as it was.
            InputStream open = AssetHelper.INSTANCE.open(str);
            if (open != null) {
                try {
                    String str2 = readStream(open);
                    this.context = parse(new JSONObject(str2));
                } catch (Exception e) {
                    // an unreadable or malformed file leaves the current config unchanged
                    open.close();
                    return;
                } catch (Throwable th2) {
                    open.close();
                    throw th2;
                }
            }
            if (open != null) {
                open.close();
            }
        } catch (Throwable th32) {
            // Rethrows the same throwable unchanged, so checked exceptions such as an IOException
            // from close need no throws clause on load.
            throw sneakyThrow(th32);
        }
    }

    public final AppContext getContext() {
        return this.context;
    }

    public final AppContext parse(JSONObject jSONObject) {
        String value = jSONObject.optString("id");
        int i = 0;
        // optString gives an empty string when "id" is absent, so a missing id and an empty one
        // both yield null.
        if (value == null || value.length() == 0) {
            return null;
        }
        List<SelectOption> arrayList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        if (optJSONArray == null) {
            return null;
        }
        int length = optJSONArray.length();
        if (length>i) {
            int index = 0;
            while(index < length ) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                // Entries that are not JSON objects, such as a bare number, are skipped rather
                // than failing the parse.
                if (optJSONObject != null) {
                    arrayList.add(new SelectOption(
                            optJSONObject.optString("id")
                            , optJSONObject.optString("title")
                            , optJSONObject.optString("icon")
                            , null
                            , null
                            , null
                            , null
                            , optJSONObject.optString("origin_icon")
                            , 120, null));
                }
                index ++;
            }
        }
        // Example: {"id":"a","data":[5]} has an array but no object entries, so null is returned;
        // {"id":"a","data":[{"id":"x"}]} gives an AppContext with one option.
        if (arrayList.isEmpty()) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(value, "id");
        return new AppContext(value, arrayList);
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bu = new BufferedReader(new InputStreamReader(inputStream));
        // readLine strips line breaks, so the lines are joined with no separator between them.
        while(bu.ready()) {
            sb.append(bu.readLine());
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
