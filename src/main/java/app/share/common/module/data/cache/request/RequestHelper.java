package app.share.common.module.data.cache.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;


/** One category request of the share module: the values set on it go out as a JSON body. */
public final class RequestHelper {

    public final Context context;
    public final JSONObject values = new JSONObject();

    public RequestHelper(Context context) {
        this.context = context;
    }

    /** Sets the request's id. */
    public void attemptCount(int id) {
        put("id", id);
    }

    public void setKey(String key) {
        put("key", key);
    }

    public void setSign(String sign) {
        put("sign", sign);
    }

    public void setEnabled(boolean enabled) {
        put("enabled", enabled);
    }

    public void put(String name, Object value) {
        try {
            this.values.put(name, value);
        } catch (JSONException e) {
        }
    }

    /** Posts the values (with the signature) to url on the app's HttpManager client, in the background. */
    public void request(String url, String sign, int type) {
        put("signature", sign);
        put("type", type);
        ConstructorMarker.post(url, this.values);
    }
}
