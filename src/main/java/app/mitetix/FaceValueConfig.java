/*
 * Holds two lists of face entries, keyed "male" and "female", in two maps. One map is filled from
 * the JSON that AssetHelper opens, and the other from the bundled asset of the same name. Every
 * constructor runs load, so the shared instance is filled when the class is first initialised, and
 * onFileUpdated can run load again. load parses the AssetHelper copy into defaultFaces first, then
 * reads the bundled asset into customFaces only if either gender still has no entries. getMale and
 * getFemale prefer the defaultFaces list, fall back to customFaces, and return an empty list
 * rather than null.
 */
package app.mitetix;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import app.cache.broadcast.AssetHelper;

public final class FaceValueConfig {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    /**
     * Built through SingletonHolder during static initialisation, which runs load once;
     * getInstance and Companion.getInstance both return this object.
     */
    public static final FaceValueConfig instance = SingletonHolder.INSTANCE.getInstance();
    /**
     * Lists parsed from the AssetHelper stream; getMale and getFemale check these first.
     */
    public final HashMap<String, List<String>> defaultFaces = new HashMap<>();
    /**
     * Lists parsed from the bundled asset; consulted only when the matching default list is
     * missing or empty.
     */
    public final HashMap<String, List<String>> customFaces = new HashMap<>();

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final FaceValueConfig instance = new FaceValueConfig((DefaultConstructorMarker) null);

        public final FaceValueConfig getInstance() {
            return instance;
        }
    }

    public FaceValueConfig() {
        load();
    }

    public FaceValueConfig(DefaultConstructorMarker marker) {
        this();
    }

    public static final FaceValueConfig getInstance() {
        return instance;
    }

    /**
     * Lines are joined without terminators, and reading continues until the end of the stream.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The reader is left open here; load closes the underlying stream in its finally block.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
        return text;
    }

    public final void onFileUpdated(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Reloads only for a non-blank name that the check against the config file name accepts;
        // any other update is ignored.
        if (StringsKt.isBlank(fileName) || !ubb7ub9fubb8ubbeubbeubae_2.பகபோே(fileName, "face_value_config.json", false, 2, (Object) null)) {
            return;
        }
        load();
    }

    public final void load() {
        try {
            CameraApp.Companion companion = CameraApp.Companion;
            Context context = companion.getContext();
            InputStream stream = AssetHelper.INSTANCE.open("face_value_config.json");
            // A null stream skips straight to the fallback check below.
            if (stream != null) {
                try {
                    parseObject$default(this, new JSONObject(readStream(stream)), false, 2, (Object) null);
                } catch (Exception ignored) {
                    // an unreadable config falls back to the bundled asset below
                } finally {
                    stream.close();
                }
            }
            try {
                // The fallback runs when either gender is still empty. For example, a stream
                // holding only a "male" array still leads to reading the bundled asset.
                if (getMale().isEmpty() || getFemale().isEmpty()) {
                    // Parsed with custom set to true, so the bundled asset fills customFaces and
                    // never replaces defaultFaces.
                    parseObject(new JSONObject(readAsset("face_value_config.json", context)), true);
                }
            } catch (Exception ignored) {
            }
        } catch (IOException e) {
            // An IOException from opening or closing the stream propagates unchanged out of load,
            // and so out of the constructor.
            throw rethrow(e);
        }
    }

    public final void parseObject(JSONObject json, boolean custom) {
        // Only keys holding an array are written; a missing or non-array key keeps the list
        // already stored. For example, {"male":["a"]} with custom false replaces only the male
        // list in defaultFaces.
        JSONArray maleArray = json.optJSONArray("male");
        if (maleArray != null) {
            List<String> maleList = parseList(maleArray);
            if (custom) {
                this.customFaces.put("male", maleList);
            } else {
                this.defaultFaces.put("male", maleList);
            }
        }
        JSONArray femaleArray = json.optJSONArray("female");
        if (femaleArray != null) {
            List<String> femaleList = parseList(femaleArray);
            if (custom) {
                this.customFaces.put("female", femaleList);
            } else {
                this.defaultFaces.put("female", femaleList);
            }
        }
    }

    public final String readAsset(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        // The reader is closed automatically. An IOException is printed and the text read so far
        // is returned; if the asset could not be opened that text is empty, and parsing it then
        // fails inside load's catch.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "stringBuilder.toString()");
        return text;
    }

    public final List<String> getFemale() {
        List<String> female = this.defaultFaces.get("female");
        if (female == null) {
            female = CollectionsKt.emptyList();
        }
        // An empty default list counts as absent, so the custom entries are used instead.
        if (!female.isEmpty()) {
            return female;
        }
        List<String> customFemale = this.customFaces.get("female");
        return customFemale == null ? CollectionsKt.emptyList() : customFemale;
    }

    public final List<String> getMale() {
        List<String> male = this.defaultFaces.get("male");
        if (male == null) {
            male = CollectionsKt.emptyList();
        }
        if (!male.isEmpty()) {
            return male;
        }
        List<String> customMale = this.customFaces.get("male");
        return customMale == null ? CollectionsKt.emptyList() : customMale;
    }

    public final List<String> parseList(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        int length = jsonArray.length();
        if (length > 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                // optString gives each element's string form, keeping array order; an empty array
                // yields an empty list.
                list.add(jsonArray.optString(index));
                if (next >= length) {
                    break;
                }
                index = next;
            }
        }
        return list;
    }

    public static void parseObject$default(FaceValueConfig faceValueConfig, JSONObject json, boolean custom, int mask, Object unused) {
        // Bit 2 of mask means the caller left custom unset, so it becomes false; load passes mask
        // 2, which sends that stream into defaultFaces.
        if ((mask & 2) != 0) {
            custom = false;
        }
        faceValueConfig.parseObject(json, custom);
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public final FaceValueConfig getInstance() {
            return FaceValueConfig.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
