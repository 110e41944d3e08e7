package app.share.common.module.data.cache.request;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpManager;
import app.network.request.TimedRequest;

/** One event request of the share module: the values set on it go out as a JSON body. */
public final class ConstructorMarker {

    public final Context context;
    public final JSONObject values = new JSONObject();

    public ConstructorMarker(Context context) {
        this.context = context;
    }

    public void setId(int id) {
        put("id", id);
    }

    public void setLoading(boolean loading) {
        put("loading", loading);
    }

    public void setBody(String body) {
        put("body", body);
    }

    public void setReady(boolean ready) {
        put("ready", ready);
    }

    public void setPayload(String payload) {
        put("payload", payload);
    }

    public void put(String name, Object value) {
        try {
            this.values.put(name, value);
        } catch (JSONException e) {
        }
    }

    /** Posts the values (with the sign) to url through HttpManager; returns the request id. */
    public int send(String url, String sign, int type) {
        put("sign", sign);
        return HttpManager.enqueue(new Post(this.context, type, url, this.values.toString()));
    }

    /** A TimedRequest whose body is the given JSON text, unencrypted. */
    public static final class Post extends TimedRequest {
        public final String json;

        public Post(Context context, int method, String url, String json) {
            super(context, method, url, null, null);
            this.json = json;
        }

        @Override
        public Map<String, String> getExtraHeaders() {
            return null;
        }

        @Override
        public String getCipherKey() {
            return null;
        }

        @Override
        public byte[] buildBody() {
            return this.json.getBytes(StandardCharsets.UTF_8);
        }
    }
}
