package ad.mediation.cache;

import com.google.common.base.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

import app.core.sdk.util.model.Element;

/**
 * Reads the wanted fields of a protocol answer's extra object. The extra data string is sent encrypted
 * with the key; its cipher is in no file, so only the plain object is read.
 */
public final class JsonFieldExtractor {

    private JsonFieldExtractor() {
    }

    public static Optional<Map<String, Element>> extract(String json, String extraData, String encryptKey,
                                                         Predicate<String> wanted) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            return Optional.absent();
        }
        Map<String, Element> fields = new HashMap<>();
        for (Iterator<String> names = object.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = object.opt(name);
            if (wanted.test(name) && value != null && value != JSONObject.NULL) {
                fields.put(name, new Element(value.toString()));
            }
        }
        return Optional.of(fields);
    }
}
