package app.config.ranges;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Range;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cache.broadcast.AssetHelper;
import app.display.hdr.device.StringDecryptor;

/**
 * The rank settings of the remote config (AssetHelper): per placement key the eCPM bounds that part
 * the ranks, per key the texts shown for a span of rank levels, and how many later records must agree
 * before the selected one changes.
 * Bounds are a JSON object of key -> ascending numbers t1..tk, read as the ranks (-inf, t1), [t1, t2) ..
 * [tk, +inf); texts a JSON object of key -> arrays [from, to, text] (both ends inclusive).
 */
public final class ConstructorTracker {

    private ConstructorTracker() {
    }

    @NonNull
    public static Optional<Map<String, List<Range<Double>>>> loadRankRanges() {
        String json = AssetHelper.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
        if (Strings.isNullOrEmpty(json)) {
            return Optional.absent();
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, List<Range<Double>>> result = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray bounds = object.getJSONArray(key);
                List<Range<Double>> ranges = new ArrayList<>();
                if (bounds.length() == 0) {
                    ranges.add(Range.all());
                } else {
                    ranges.add(Range.lessThan(bounds.getDouble(0)));
                    for (int i = 1; i < bounds.length(); i++) {
                        ranges.add(Range.closedOpen(bounds.getDouble(i - 1), bounds.getDouble(i)));
                    }
                    ranges.add(Range.atLeast(bounds.getDouble(bounds.length() - 1)));
                }
                result.put(key, ranges);
            }
            return Optional.of(result);
        } catch (JSONException | IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<Map<String, Map<Range<Integer>, String>>> loadRangeTexts() {
        String json = AssetHelper.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
        if (Strings.isNullOrEmpty(json)) {
            return Optional.absent();
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Map<Range<Integer>, String>> result = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray spans = object.getJSONArray(key);
                Map<Range<Integer>, String> texts = new LinkedHashMap<>();
                for (int i = 0; i < spans.length(); i++) {
                    JSONArray span = spans.getJSONArray(i);
                    texts.put(Range.closed(span.getInt(0), span.getInt(1)), span.getString(2));
                }
                result.put(key, texts);
            }
            return Optional.of(result);
        } catch (JSONException | IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    public static int getRequiredCount() {
        return AssetHelper.getInt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1);
    }
}
