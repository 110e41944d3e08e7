package org.lorvaria.ssplib;

/** Helpers of SspHttpRequest. */
public final class SspHttpRequestKt {

    private SspHttpRequestKt() {
    }

    /** Whether an HTTP status code means success (2xx). */
    public static boolean isHttpCodeOk(int code) {
        return code >= 200 && code < 300;
    }
}
