package app.share.common.module.data.cache.request;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.net.HttpManager;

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

    /** Posts the values (with the sign) to url on the app's HttpManager client, in the background. */
    public void send(String url, String sign, int type) {
        put("sign", sign);
        put("type", type);
        post(url, this.values);
    }

    /** POSTs the JSON as the body; the answer is only read and closed. */
    public static void post(String url, JSONObject json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .build();
        HttpManager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
