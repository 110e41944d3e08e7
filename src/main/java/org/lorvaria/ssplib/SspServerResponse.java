/*
 * Models a server reply as a log id, a success flag, an error code, an error message and an
 * optional JSON data object. Companion.fromJsonString builds it from a JSON string. Fields are
 * read in a fixed order, and the parse stops at the first required field that is missing or has
 * the wrong type. The getters for the log id and error message throw while those fields are still
 * unset, as they are on a newly constructed instance.
 */
package org.lorvaria.ssplib;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspServerResponse {

    public static final Companion Companion = new Companion(null);

    public JSONObject data;

    public int errorCode;

    public String errorMessage;

    public String logId;

    /**
     * True only when the reply's status integer is exactly 1; 0, 2 or any other value leaves it
     * false.
     */
    public boolean succeeded;

    public SspServerResponse() {
    }

    public SspServerResponse(DefaultConstructorMarker marker) {
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when no message has
     * been set.
     */
    public final String getErrorMessage() {
        String str = this.errorMessage;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    /**
     * Follows the same rule as getErrorMessage: an unset log id throws rather than returning null.
     */
    public final String getLogId() {
        String str = this.logId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public final boolean getSucceeded() {
        return this.succeeded;
    }

    public static final class Companion {
        public Companion() {
        }


        // Returns null when the JSON cannot be parsed or a required field is missing.
        public final SspServerResponse fromJsonString(String json) {
            Intrinsics.checkNotNullParameter(json,
                    StringDecryptor.decrypt(""));
            JSONException e;
            SspServerResponse sspServerResponse = null;

            try {
                JSONObject jSONObject = new JSONObject(json);
                SspServerResponse sspServerResponse2 = new SspServerResponse();
                String logIdKey = StringDecryptor.decrypt("");
                String logId = jSONObject.getString(logIdKey);
                String logIdExpression = StringDecryptor.decrypt("");
                Intrinsics.checkNotNullExpressionValue(logId, logIdExpression);
                sspServerResponse2.logId = logId;
                // The status value is read as an int and compared with 1. A reply carrying 1 gives
                // succeeded true, and a reply carrying 0 gives false.
                sspServerResponse2.succeeded = jSONObject.getInt(StringDecryptor.decrypt("")) == 1;
                sspServerResponse2.errorCode = jSONObject.getInt(StringDecryptor.decrypt(""));
                String errorMessage = jSONObject.getString(
                        StringDecryptor.decrypt(""));

                Intrinsics.checkNotNullExpressionValue(errorMessage, StringDecryptor.decrypt(""));
                sspServerResponse2.errorMessage = errorMessage;
                // The data object is optional. If the key is missing or its value is not an
                // object, the field stays null and the parse still succeeds.
                sspServerResponse2.data = jSONObject.optJSONObject(
                        StringDecryptor.decrypt(""));

                return sspServerResponse2;
            } catch (JSONException jSONException) {
                e = jSONException;
            }

            // Reached only after a JSONException. It returns the local that is still null, and the
            // partly filled response is discarded.
            return sspServerResponse;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
