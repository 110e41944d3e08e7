/*
 * Carries an error code and an optional detail text as a throwable, formats them for display, and
 * sorts the code into a DimenUtils type. The code constants are decrypted once when the class
 * loads. resolveDimen compares the stored code against them in a fixed order, so the first equal
 * constant decides the result. The static prefix is shared by every instance and is read each time
 * toString runs.
 */
package app.errors;

import app.ads.core.DimenUtils;

import app.display.hdr.device.StringDecryptor;

public class ErrorCodeException extends Throwable {

    /**
     * Each constant is computed once during class initialization, before any constructor or
     * resolveDimen call can observe it.
     */
    public static final String CODE_3 = StringDecryptor.decrypt("");
    public static final String KEY_4 = StringDecryptor.decrypt("");
    public static final String CODE_0 = StringDecryptor.decrypt("");
    public static final String CODE_1 = StringDecryptor.decrypt("");
    public static final String CODE_2 = StringDecryptor.decrypt("");
    public static final String CODE_7 = StringDecryptor.decrypt("");
    public static final String CODE_8 = StringDecryptor.decrypt("");
    public static final String CODE_9 = StringDecryptor.decrypt("");
    public static final String CODE_10 = StringDecryptor.decrypt("");
    public static final String CODE_6 = StringDecryptor.decrypt("");
    public static final String CODE_5 = StringDecryptor.decrypt("");
    public static final String CODE_11 = StringDecryptor.decrypt("");
    public static final String CODE_12 = StringDecryptor.decrypt("");
    public static final String CODE_13 = StringDecryptor.decrypt("");
    public static final String KEY_16 = StringDecryptor.decrypt("");
    public static final String CODE_15 = StringDecryptor.decrypt("");
    public static final String CODE_18 = StringDecryptor.decrypt("");
    public static final String CODE_14 = StringDecryptor.decrypt("");
    public static final String CODE_17 = StringDecryptor.decrypt("");
    /**
     * Because this is static and mutable, changing it alters the toString output of every
     * instance, including ones created earlier.
     */
    public static String prefix = "";
    public String code;
    public String detail;

    /**
     * Delegates with an empty detail, so toString appends nothing for it instead of the text null.
     */
    public ErrorCodeException(String code) {
        this(code, "");
    }

    @Override
    public String toString() {
        return prefix + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + detail + StringDecryptor.decrypt("");
    }

    // Maps the error code to its type; unmatched codes fall back to TYPE_OTHER
    public app.ads.core.DimenUtils resolveDimen() {
        // A null code makes the first equals call throw NullPointerException, so callers need a
        // non-null code here.
        String s = code;
        if (s.equals(CODE_0)) {
            return DimenUtils.TYPE_CODE_0;
        } else if (s.equals(CODE_1)) {
            return DimenUtils.TYPE_CODE_1;
        } else if (s.equals(CODE_2)) {
            return DimenUtils.TYPE_CODE_2;
        } else if (s.equals(CODE_3)) {
            return DimenUtils.TYPE_CODE_3;
        } else if (s.equals(KEY_4) || s.equals(CODE_5)) {
            return DimenUtils.TYPE_CODE_4_5;
        } else if (s.equals(CODE_6)) {
            return DimenUtils.TYPE_CODE_6;
        } else if (s.equals(CODE_7)) {
            return DimenUtils.TYPE_CODE_7;
        } else if (s.equals(CODE_8)) {
            return DimenUtils.TYPE_CODE_8;
        } else if (s.equals(CODE_9)) {
            return DimenUtils.TYPE_CODE_9;
        } else if (s.equals(CODE_10)) {
            return DimenUtils.TYPE_CODE_10;
        } else if (s.equals(CODE_11)) {
            return DimenUtils.TYPE_CODE_11;
        } else if (s.equals(CODE_12)) {
            return DimenUtils.TYPE_CODE_12;
        } else if (s.equals(CODE_13)) {
            return DimenUtils.TYPE_CODE_13;
        } else if (s.equals(CODE_14)) {
            return DimenUtils.TYPE_CODE_14;
        } else if (s.equals(CODE_15)) {
            return DimenUtils.TYPE_CODE_15;
        } else if (s.equals(KEY_16)) {
            return DimenUtils.TYPE_CODE_16;
        } else if (s.equals(CODE_17)) {
            return DimenUtils.TYPE_CODE_17;
        } else if (s.equals(CODE_18)) {
            return DimenUtils.TYPE_CODE_18;
        } else {
            return DimenUtils.TYPE_OTHER;
        }
    }

    /**
     * Stores both values as given, without checks; a null detail is printed as null by toString's
     * string concatenation.
     */
    public ErrorCodeException(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }
}
