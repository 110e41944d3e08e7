/*
 * Holds the rating dialog config: an enable flag and a list of trigger counts parsed from JSON.
 * One shared instance is built when InstanceHolder initializes, and its constructor loads the
 * config at once. load first tries a stream from AssetHelper. If that yields no trigger list, it
 * parses the same-named file from the app context's assets. Parse failures are swallowed, so a
 * config that never parses leaves enable at 0 and the trigger list empty, which makes isEnabled
 * false.
 */
package app.puzzle.rating;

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
import kotlin.collections.CollectionsKt;

import app.cache.broadcast.AssetHelper;

public final class ScoreConfig {
    /**
     * Only the value 1 counts as enabled; the field defaults to 0.
     */
    public int enable;
    /**
     * Only the "trigger" key is ever written or read.
     */
    public final HashMap<String, List<Integer>> triggerMap;
    public static final Companion Companion = new Companion(null);
    /**
     * Reading the holder forces it to initialize, which builds the single config and runs load
     * during class initialization.
     */
    public static final ScoreConfig instance = InstanceHolder.INSTANCE.getInstance();

    public ScoreConfig() {
        this.triggerMap = new HashMap<>();
        load();
    }

    public ScoreConfig(DefaultConstructorMarker marker) {
        this();
    }


    /**
     * Mask bit 2 forces fromAssets to false before the call.
     */
    public static void parseDefault(ScoreConfig scoreConfig, JSONObject json, boolean fromAssets, int mask, Object unused) {
        if ((mask & 2) != 0) {
            fromAssets = false;
        }
        scoreConfig.parseConfig(json, fromAssets);
    }

    public static final ScoreConfig getInstance() {
        return instance;
    }

    /**
     * Lines are joined without separators, so line breaks are lost, and the reader is left open
     * for the caller to close.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    public final void load() {
        try {
            Context context = CameraApp.Companion.getContext();

            AssetHelper.ImageLoader2 assetHelper = AssetHelper.INSTANCE;
            String configFile = "app_market_score_config.json";
            InputStream stream = assetHelper.open(configFile);
            // With no stream, the first source is skipped and only the fallback below is tried.
            if (stream != null) {
                try {
                    // Malformed JSON throws in the JSONObject constructor, which happens before
                    // parseConfig runs, and the catch hides it, so nothing from this source is
                    // applied.
                    parseDefault(this, new JSONObject(readStream(stream)), false, 2, null);
                } catch (Exception e) {
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }

            String assetFile = "app_market_score_config.json";
            try {
                // The fallback runs only when no trigger list was loaded. Example: the first
                // source holds {"enable":1} with no "trigger", so the asset parse runs and
                // overwrites enable as well.
                if (getTriggers().isEmpty()) {
                    parseConfig(new JSONObject(readAsset(assetFile, context)), true);
                }
            } catch (Exception e) {

            }
        } catch (IOException e) {
            // A failing close() propagates unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * A missing "enable" gives optInt's 0, which means disabled. A missing "trigger" array leaves
     * any earlier list in place, and a present one replaces it.
     */
    public final void parseConfig(JSONObject json, boolean fromAssets) {
        String enableKey = "enable";
        this.enable = json.optInt(enableKey);
        JSONArray triggers = json.optJSONArray("trigger");
        if (triggers != null) {
            String triggerKey = "trigger";
            this.triggerMap.put(triggerKey, toIntList(triggers));
        }
    }


    public final String readAsset(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader. A missing file is only printed, and the empty
        // result then fails JSON parsing, where load's catch hides it.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
        return result;
    }

    public final boolean isEnabled() {
        // Any other value, e.g. 2 or -1, reads as disabled.
        return this.enable == 1;
    }

    public final List<Integer> getTriggers() {
        String triggerKey = "trigger";
        List<Integer> list = this.triggerMap.get(triggerKey);
        // An empty list instead of null lets callers use contains and isEmpty without a null
        // check.
        return list != null ? list : CollectionsKt.emptyList();
    }

    /**
     * optInt turns entries that are not numeric into 0, e.g. [3, "x", 10] becomes [3, 0, 10]. The
     * length check keeps the do-while from reading index 0 of an empty array.
     */
    public final List<Integer> toIntList(JSONArray array) {
        List<Integer> arrayList = new ArrayList<>();
        int length = array.length();
        if (length > 0) {
            int i = 0;
            do {
                int next = i + 1;
                arrayList.add(array.optInt(i));
                i = next;
            } while (i < length);
        }
        return arrayList;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * The static field is initialized on first access to the holder, so building the config waits
     * until then.
     */
    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        public static final ScoreConfig config = new ScoreConfig(null);

        private InstanceHolder() {
        }

        public final ScoreConfig getInstance() {
            return config;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the static getInstance, so both paths return the same object.
         */
        public final ScoreConfig getInstance() {
            return ScoreConfig.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
