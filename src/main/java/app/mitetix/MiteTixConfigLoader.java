/*
 * Picks a JSON asset from a function type, reads it into one string, and parses its "male" and
 * "female" arrays into item lists kept in a shared map that the two getters read. loadConfig must
 * run before the getters return anything but empty lists, and a load replaces only the gender
 * arrays the file contains. Read and parse errors are swallowed, while a failure closing the
 * stream escapes unchecked.
 */
package app.mitetix;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.broadcast.AssetHelper;
import kotlin.collections.CollectionsKt;

/**
 * Loads the age fusion items of both genders from an asset config.
 */
public final class MiteTixConfigLoader {

    public final HashMap<String, List<Grade>> itemsByGender = new HashMap<>();

    private static final String GENDER_MALE = "male";

    private static final String GENDER_FEMALE = "female";

    public final void loadConfig(String funcType) {
        String fileName;

        CameraApp.Companion.init();

        // Each "_v3" type shares its plain type's file, so "younger_fusion_v3" loads the younger
        // config; any other value leaves the name empty and the method returns with the map
        // unchanged.
        switch (funcType) {
            case "old_fusion":
                fileName = "age_fusion_old_config.json";
                break;

            case "old_fusion_v3":
                fileName = "age_fusion_old_config.json";
                break;

            case "younger_fusion":
                fileName = "age_fusion_younger_config.json";
                break;

            case "younger_fusion_v3":
                fileName = "age_fusion_younger_config.json";
                break;

            default:
                fileName = "";
                break;
        }
        if (fileName.length() == 0) {
            return;
        }

        InputStream is = AssetHelper.INSTANCE.open(fileName);
        // A null stream ends the load with no change to the items.
        if (is == null) {
            return;
        }
        try {
            try {
                String content = readStream(is);
                JSONObject json = new JSONObject(content);
                parseConfig(json);
            } catch (Exception e) {
                // An unreadable config leaves the items unchanged
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // A failing close is passed on unchecked
            throw rethrow(e);
        }
    }

    public final String readStream(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();

        // The reader decodes with the platform default charset, and readLine strips line
        // terminators, so the lines are joined with nothing between them.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        String content2 = builder.toString();
        return content2;
    }

    public final void parseConfig(JSONObject json) {
        JSONArray maleArray = json.optJSONArray(GENDER_MALE);
        if (maleArray != null) {
            // Only a present array replaces its gender's entry; a file lacking "female" keeps any
            // earlier female items.
            itemsByGender.put(GENDER_MALE, parseItems(maleArray, true));
        }
        JSONArray femaleArray = json.optJSONArray(GENDER_FEMALE);
        if (femaleArray != null) {
            itemsByGender.put(GENDER_FEMALE, parseItems(femaleArray, false));
        }
    }

    public final List<Grade> parseItems(JSONArray ja, boolean isMale) {
        ArrayList<Grade> items = new ArrayList<>();
        int size = ja.length();
        for (int i = 0; i < size; i++) {
            JSONObject jo = ja.optJSONObject(i);

            // optString yields an empty string for a missing key, so absent fields become ""
            // rather than failing.
            Grade item = new Grade(jo.optString("id"), jo.optString("value"),
                    jo.optString("title"), jo.optString("icon"), jo.optString("desc"), isMale);
            items.add(item);
        }
        return items;
    }

    public final List<Grade> getMaleItems() {
        // The stored list itself is returned, and the empty fallback is Kotlin's immutable empty
        // list.
        List<Grade> items = itemsByGender.get(GENDER_MALE);
        if (items == null) {
            items = CollectionsKt.emptyList();
        }
        return items;
    }

    public final List<Grade> getFemaleItems() {
        List<Grade> items = itemsByGender.get(GENDER_FEMALE);
        if (items == null) {
            items = CollectionsKt.emptyList();
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
