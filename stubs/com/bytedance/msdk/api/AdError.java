/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api;

/** An SDK error: code and message. */
public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;

    public int code;
    public String message;
    public String tag;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
