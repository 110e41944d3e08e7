/*
 * Loads two lists of notices, "newphoto_notices" and "inbackground_notices", from a JSON config
 * and keeps them in one process-wide instance. load first reads "push_message_config.json" through
 * AssetHelper. If either list is still empty, it reads the same name from the context's assets
 * again. parseConfig stores each array that is present in its own map under a fixed key, and the
 * getters read those keys back. Parse errors are swallowed, so a failed load just leaves empty
 * lists.
 */
package app.camera.common.module.home.notice;

import android.content.Context;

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

public final class ConstructorMarker {

    public static final Companion Companion = new Companion();


    /**
     * Each map only ever holds its one fixed key, which parseConfig writes and the matching getter
     * reads.
     */
    public final HashMap<String, List<Notice>> newPhotoNotices = new HashMap<>();

    public final HashMap<String, List<Notice>> inBackgroundNotices = new HashMap<>();

    public ConstructorMarker() {
    }

    /**
     * Creates the shared instance when Holder is first used; the static field instance at the end
     * of the outer class triggers that.
     */
    public static final class Holder {

        public static final Holder INSTANCE = new Holder();

        public static final ConstructorMarker holderInstance = new ConstructorMarker();

        public final ConstructorMarker getInstance() {
            return this.holderInstance;
        }
    }

    public static final class Notice {
        /**
         * Both strings are dropped, so a Notice carries no data; only the number of notices in
         * each list is kept.
         */
        public Notice(final String str, final String str2) {
            // Title and description are not kept.
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Same object as the static getInstance and the Holder instance.
         */
        public final ConstructorMarker getInstance() {
            return ConstructorMarker.instance;
        }
    }

    public final List<Notice> getInBackgroundNotices() {
        // Before any successful load, or when the config has no such array, this returns an empty
        // list instead of null.
        List<Notice> arrayList = this.inBackgroundNotices.get("inbackground_notices");
        if (arrayList == null) {
            arrayList = CollectionsKt.emptyList();
        }
        return arrayList;
    }

    public final List<Notice> getNewPhotoNotices() {
        List<Notice> arrayList = this.newPhotoNotices.get("newphoto_notices");
        if (arrayList == null) {
            arrayList = CollectionsKt.emptyList();
        }
        return arrayList;
    }

    /**
     * Must run before the getters return anything but empty lists. Calling it again overwrites
     * lists that a newer config supplies and keeps the rest.
     */
    public final void load() {
        try {
            Context appContext = CameraApp.Companion.getAppContext();
            InputStream open = AssetHelper.INSTANCE.open("push_message_config.json");
            if (open != null) {
                try {
                    // A JSON or read error here is caught and ignored, and the stream is still
                    // closed below, so the fallback can still run.
                    parseConfig(new JSONObject(readStream(open)));
                } catch (Exception e) {
                } catch (Throwable th) {
                    if (open != null) {
                        open.close();
                    }
                    throw th;
                }
            }
            if (open != null) {
                open.close();
            }
            // Fall back to the bundled asset when a notice list is still empty.
            try {
                // The fallback also runs when only one list is empty, and it can replace the list
                // that had already loaded.
                if (getNewPhotoNotices().isEmpty() || getInBackgroundNotices().isEmpty()) {
                    parseConfig(new JSONObject(readAsset("push_message_config.json", appContext)));
                }
            } catch (Exception e2) {
            }
        } catch (Throwable thrown) {
            // Anything that escapes the inner handlers, such as a failure while closing the
            // stream, is rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public final void parseConfig(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("newphoto_notices");
        // A missing or non-array key leaves any list from an earlier parse in place.
        if (optJSONArray != null) {
            this.newPhotoNotices.put("newphoto_notices", parseNotices(optJSONArray));
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("inbackground_notices");
        if (optJSONArray2 != null) {
            this.inBackgroundNotices.put("inbackground_notices", parseNotices(optJSONArray2));
        }
    }

    public final List<Notice> parseNotices(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        int length = jSONArray.length();
        // Guards the do-while, so an empty array gives an empty list instead of reading index 0.
        if (length > 0) {
            int i = 0;
            do {
                int i2 = i + 1;
                JSONObject optJSONObject2 = jSONArray.optJSONObject(i);
                // Entries that are not objects are skipped. org.json's optString gives "" for a
                // missing "title" or "des", so such entries are still counted.
                if (optJSONObject2 != null) {
                    String optString = optJSONObject2.optString("title");
                    String optString2 = optJSONObject2.optString("des");
                    arrayList.add(new Notice(optString, optString2));
                }
                i = i2;
            } while (i < length);
        }
        return arrayList;
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // Lines are joined with no separator, which JSON parsing tolerates because newlines
        // between tokens are only whitespace.
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String sb2 = sb.toString();
        return sb2;
    }

    public final String readAsset(String str, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(str)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            // On a read error, whatever was read so far is returned, possibly "". Parsing "" then
            // throws, and load catches that.
            e.printStackTrace();
        }
        String sb2 = sb.toString();
        return sb2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final ConstructorMarker getInstance() {
        return instance;
    }

    /**
     * Declared after Companion, so when the class initializes, Companion already exists and this
     * field is set from Holder.
     */
    public static final ConstructorMarker instance = Holder.INSTANCE.getInstance();
}
