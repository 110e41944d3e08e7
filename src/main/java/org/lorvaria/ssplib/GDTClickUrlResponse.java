/*
 * Parses a JSON click-URL response into an object holding a numeric return code, a success flag
 * and two strings read from a nested object. Callers use the static fromJsonString, which forwards
 * to the Companion and gets back either a filled instance or null. The two string getters throw
 * instead of returning null when their field was never assigned, as on an instance built directly
 * through a constructor rather than by a successful parse.
 */
package org.lorvaria.ssplib;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class GDTClickUrlResponse {
    public static final Companion Companion = new Companion(null);
    public int ret;
    public boolean succeeded;
    public String clickid;
    public String dstlink;

    public GDTClickUrlResponse() {
    }

    public GDTClickUrlResponse(DefaultConstructorMarker marker) {
    }

    /**
     * Throws an uninitialized-property exception rather than returning null when clickid was never
     * set; getDstlink follows the same rule for dstlink.
     */
    public final String getClickid() {
        String str = clickid;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public final String getDstlink() {
        String str = dstlink;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public final int getRet() {
        return ret;
    }

    public final boolean getSucceeded() {
        return succeeded;
    }

    public static GDTClickUrlResponse fromJsonString(String clickUrlResponse) {
        return Companion.fromJsonString(clickUrlResponse);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * A null argument throws at once. Malformed JSON, or any required key that is missing or
         * of the wrong type, makes a get* call throw JSONException, and that case returns null
         * instead of a half-filled object.
         */
        public final GDTClickUrlResponse fromJsonString(String clickUrlResponse) {
            Intrinsics.checkNotNullParameter(clickUrlResponse, StringDecryptor.decrypt(""));
            GDTClickUrlResponse clickUrlResponse2;
            try {
                JSONObject jsonObject = new JSONObject(clickUrlResponse);
                clickUrlResponse2 = new GDTClickUrlResponse(null);
                clickUrlResponse2.ret = jsonObject.getInt(StringDecryptor.decrypt(""));
                // succeeded holds only when ret is exactly 0: a ret of 0 gives true, while a ret
                // of 1 or -1 gives false.
                clickUrlResponse2.succeeded = clickUrlResponse2.getRet() == 0;
                // Despite the variable name, getJSONObject throws when the nested object is
                // absent, so such a response also yields null.
                JSONObject optJSONObject = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
                String string = optJSONObject.getString(StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
                clickUrlResponse2.clickid = string;
                String string2 = optJSONObject.getString(StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullExpressionValue(string2, StringDecryptor.decrypt(""));
                clickUrlResponse2.dstlink = string2;
            } catch (JSONException e) {
                clickUrlResponse2 = null;
            }
            return clickUrlResponse2;
        }
    }
}
