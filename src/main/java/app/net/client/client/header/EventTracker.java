/*
 * Reads a response body as JSON without consuming it and takes one value from a nested object as
 * the secret. If that value is empty, it uses SignatureParams.fallbackToken instead, and stores
 * the secret in AppContext. Header cookies parsed from the response with that secret are also
 * stored in AppContext when the parse gives a map. Whenever parse returns it returns null, so its
 * results reach later code, such as Layer, only through AppContext.
 */
package app.net.client.client.header;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.api.ThrowingFunction;
import app.display.hdr.device.StringDecryptor;
import app.net.auth.HeaderCookieUtils;
import app.net.auth.SignatureParams;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 获取Header 拦截器
 */
public class EventTracker implements ThrowingFunction<Request, Response> {

    public Context context;

    public EventTracker(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    @Override
    public Request intercept(Request request) {
        return null;
    }

    @Override
    public Response parse(Response response) {
        Buffer tempBuffer = null;
        try {
            BufferedSource source = response.body().source();
            // Asks for the whole body so the source buffer holds all of it before it is cloned.
            source.request(Long.MAX_VALUE);
            tempBuffer = source.buffer();
            // Read from a clone so the response body stays consumable
            String responseBodyString = tempBuffer.clone().readString(response.body().contentType().charset());
            JSONObject jsonObject = new JSONObject(responseBodyString);
            // getJSONObject throws when the nested object is missing, which ends parsing with
            // nothing stored. For a missing key, optString on the next line returns an empty
            // string instead and so triggers the fallback.
            JSONObject payload = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
            String value = payload.optString(StringDecryptor.decrypt(""));
            String secret;
            if (TextUtils.isEmpty(value)) {
                secret = SignatureParams.fallbackToken(context);
                AppContext.get().setSecret(secret);
            } else {
                secret = value;
                AppContext.get().setSecret(secret);
            }
            Map<String, String> headers = HeaderCookieUtils.parseHeaderCookies(response.headers(), secret);
            if (headers != null) {
                AppContext.get().setHeaders(headers);
                return null;
            }
            return null;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (tempBuffer != null) {
                tempBuffer.close();
            }
        }
    }
}
