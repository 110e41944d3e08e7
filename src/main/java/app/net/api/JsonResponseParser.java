/*
 * Parses a JSON response string, keeps its code, message and object in fields that each call
 * overwrites, reports a failing code through the Toaster handler and throws it as ApiException,
 * and otherwise returns parseBody's result.
 */
package app.net.api;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.core.Toaster;
import app.account.core.net.api.ParserApi;
import app.display.hdr.device.StringDecryptor;

public class JsonResponseParser implements ParserApi<String> {

    public Context appContext;

    public JsonResponseParser(Context context) {
        // The application context is kept instead of the caller's, so the parser does not keep an
        // Activity alive.
        this.appContext = context.getApplicationContext();
    }

    public int code;
    public String message;
    public JSONObject json;

    @CallSuper
    @Override
    public String process(boolean z, String s) throws ApiException {
        // Null or empty input fails with code -4115 before any parsing.
        if (s == null || s.isEmpty()) {
            throw new ApiException(-4115, StringDecryptor.decrypt(""));
        }
        try {
            json = new JSONObject(s);
            // A missing code defaults to -4112, which counts as success like 0: code 5 is reported
            // and thrown, while code 0 or no code goes on to parseBody.
            code = json.optInt(StringDecryptor.decrypt(""), -4112);
            message = json.optString(StringDecryptor.decrypt(""));
            if (code != 0 && code != -4112) {
                if (Toaster.getHandler() != null)
                    Toaster.getHandler().handle(appContext, code, message);
                throw new ApiException(code, message);
            } else {
                return parseBody(s);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported under the same -4115 code with an empty message.
            throw new ApiException(-4115, "");
        }
    }

    public String parseBody(String response) throws ApiException {
        // process sets json before calling this, so the raw string is returned only when this runs
        // first.
        return json != null ? json.optString(StringDecryptor.decrypt("")) : response;
    }
}
