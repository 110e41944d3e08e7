/*
 * Turns a raw response string into a Record. It throws ApiException -4115 if the string is empty
 * or not valid JSON, and throws with the response's own code and message if that code is nonzero.
 * Only a passing response goes whole to the inherited parseBody.
 */
package app.ui.login.base.header.builder;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.api.ApiException;
import app.ui.login.base.header.Layer;
import app.ui.login.base.result.Record;

import app.display.hdr.device.StringDecryptor;

public class AppConfig extends Layer {


    public AppConfig(Context context, int id) {
        super(context,id);

    }

    @Override
    public Record parse(boolean exception, String s) throws ApiException {

        if (s == null || s.isEmpty()) {
            throw new ApiException(-4115, StringDecryptor.decrypt(""));
        }
        try {
            json = new JSONObject(s);
            // -4112 is the fallback when the code field is absent, so a response with no code
            // passes the check below.
            code = json.optInt(StringDecryptor.decrypt(""), -4112);
            message = json.optString(StringDecryptor.decrypt(""));
            // 0 and the missing-code default are not treated as errors
            if (code != 0 && code != -4112) {
                throw new ApiException(code, message);
            }
        } catch (JSONException e) {
            // Invalid JSON reports the same code as an empty response.
            throw new ApiException(-4115, "");
        }

        return parseBody(s);
    }


}
