/*
 * Builds request signatures for the share module. Each method puts its Integer fields into a
 * string map under fixed names and returns what HttpRequestKt.buildSignature gives for that map.
 * The methods are reached through the shared Companion instance and keep no state, so calls can
 * come in any order.
 */
package app.share.common.module.data.cache.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.net.http.HttpRequestKt;

/** Request signing of the share module: the app's salted signature over the request fields. */
public final class BaseFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public String buildSignFull(Integer id, Integer key, Integer type, Integer code, Integer version) {
            // A null field is not dropped: String.valueOf puts the text "null" under its name, and
            // that text is signed.
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(id));
            params.put("key", String.valueOf(key));
            params.put("type", String.valueOf(type));
            params.put("code", String.valueOf(code));
            params.put("version", String.valueOf(version));
            return HttpRequestKt.buildSignature(params);
        }

        public String buildSignShort(Integer id, Integer key, Integer type) throws JSONException {
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(id));
            params.put("key", String.valueOf(key));
            params.put("type", String.valueOf(type));
            return HttpRequestKt.buildSignature(params);
        }
    }
}
