/*
 * Holds a fixed table of ErrorCode constants, each pairing a numeric code string with a short
 * message. Many differently named constants repeat the same pair, so callers can use whichever
 * name they read. Every constant is a separate object, so two constants with one code are not ==,
 * and equals is not overridden, so comparisons must go through the code field. The constructor
 * copies the two values into nine more final fields, and toString joins them as code:message.
 */
package app.ads.core;

/**
 * The ad layer's error catalog: each entry is a code and a short message. Entries that mean the
 * same failure share one code. The extra fields hold the same two values under the names the
 * callers read them by.
 */
public final class ErrorCode {

    /**
     * The only entry with code "0"; every other code is nonzero.
     */
    public static final ErrorCode SUCCESS = new ErrorCode("0", "success");
    /**
     * Six constants share 1000, including CODE_OTHER and ERROR_NATIVE_OTHER.
     */
    public static final ErrorCode UNKNOWN = new ErrorCode("1000", "unknown error");
    public static final ErrorCode UNKNOWN_ERROR = new ErrorCode("1000", "unknown error");
    public static final ErrorCode ERROR_UNKNOWN = new ErrorCode("1000", "unknown error");
    public static final ErrorCode DEFAULT = new ErrorCode("1000", "unknown error");
    public static final ErrorCode CODE_OTHER = new ErrorCode("1000", "unknown error");
    public static final ErrorCode ERROR_NATIVE_OTHER = new ErrorCode("1000", "unknown error");
    /**
     * Six names share 1001; SDK_NOT_READY is a separate code, 1020.
     */
    public static final ErrorCode INIT_FAILED = new ErrorCode("1001", "sdk init failed");
    public static final ErrorCode INIT_ERROR = new ErrorCode("1001", "sdk init failed");
    public static final ErrorCode SDK_INIT_FAILED = new ErrorCode("1001", "sdk init failed");
    public static final ErrorCode ERROR_INIT = new ErrorCode("1001", "sdk init failed");
    public static final ErrorCode ERROR_INIT_FAILED = new ErrorCode("1001", "sdk init failed");
    public static final ErrorCode NOT_INITIALIZED = new ErrorCode("1001", "sdk init failed");
    /**
     * 1002 has only this one constant.
     */
    public static final ErrorCode CONFIG_NOT_LOADED = new ErrorCode("1002", "config not loaded");
    /**
     * 1003 (empty placement) and 1004 (invalid placement) are distinct codes with five names each.
     */
    public static final ErrorCode PLACEMENT_EMPTY = new ErrorCode("1003", "placement empty");
    public static final ErrorCode EMPTY_PLACEMENT = new ErrorCode("1003", "placement empty");
    public static final ErrorCode NO_PLACEMENT = new ErrorCode("1003", "placement empty");
    public static final ErrorCode PLACEMENT_ID_EMPTY = new ErrorCode("1003", "placement empty");
    public static final ErrorCode ERROR_PLACEMENT_EMPTY = new ErrorCode("1003", "placement empty");
    public static final ErrorCode PLACEMENT_ERROR = new ErrorCode("1004", "placement invalid");
    public static final ErrorCode PLACEMENT_INVALID = new ErrorCode("1004", "placement invalid");
    public static final ErrorCode INVALID_PLACEMENT = new ErrorCode("1004", "placement invalid");
    public static final ErrorCode INVALID_PLACEMENT_ID = new ErrorCode("1004", "placement invalid");
    public static final ErrorCode PLACEMENT_ID_INVALID = new ErrorCode("1004", "placement invalid");
    /**
     * CONTEXT_NULL shares 1005 with the no-activity names, so a missing context reports as "no
     * activity".
     */
    public static final ErrorCode NO_ACTIVITY = new ErrorCode("1005", "no activity");
    public static final ErrorCode ACTIVITY_NULL = new ErrorCode("1005", "no activity");
    public static final ErrorCode ACTIVITY_EMPTY = new ErrorCode("1005", "no activity");
    public static final ErrorCode ERROR_NO_ACTIVITY = new ErrorCode("1005", "no activity");
    public static final ErrorCode CONTEXT_NULL = new ErrorCode("1005", "no activity");
    /**
     * AD_SIZE_EMPTY and INVALID_SIZE also carry 1006, the missing-parameter code.
     */
    public static final ErrorCode PARAM_EMPTY = new ErrorCode("1006", "param missing");
    public static final ErrorCode MISSING_PARAM = new ErrorCode("1006", "param missing");
    public static final ErrorCode ERROR_PARAM = new ErrorCode("1006", "param missing");
    public static final ErrorCode AD_SIZE_EMPTY = new ErrorCode("1006", "param missing");
    public static final ErrorCode INVALID_SIZE = new ErrorCode("1006", "param missing");
    /**
     * Eleven constants map to 1007 "no fill", including CACHE_MISS, INVALID_LIST, NULL_ERROR and
     * ERROR_DATA.
     */
    public static final ErrorCode NO_FILL = new ErrorCode("1007", "no fill");
    public static final ErrorCode NO_AD = new ErrorCode("1007", "no fill");
    public static final ErrorCode ERROR_NO_AD = new ErrorCode("1007", "no fill");
    public static final ErrorCode EMPTY_AD = new ErrorCode("1007", "no fill");
    public static final ErrorCode NULL_AD = new ErrorCode("1007", "no fill");
    public static final ErrorCode NO_RESULT = new ErrorCode("1007", "no fill");
    public static final ErrorCode EMPTY_RESULT = new ErrorCode("1007", "no fill");
    public static final ErrorCode INVALID_LIST = new ErrorCode("1007", "no fill");
    public static final ErrorCode NULL_ERROR = new ErrorCode("1007", "no fill");
    public static final ErrorCode ERROR_DATA = new ErrorCode("1007", "no fill");
    public static final ErrorCode CACHE_MISS = new ErrorCode("1007", "no fill");
    /**
     * Nine names share 1008; ERROR_NATIVE_1001 and ERROR_NATIVE_1040001 carry 1008, not the
     * numbers in their names.
     */
    public static final ErrorCode LOAD_FAILED = new ErrorCode("1008", "load failed");
    public static final ErrorCode LOAD_FAIL = new ErrorCode("1008", "load failed");
    public static final ErrorCode LOAD_ERROR = new ErrorCode("1008", "load failed");
    public static final ErrorCode AD_LOAD_FAILED = new ErrorCode("1008", "load failed");
    public static final ErrorCode FAILED = new ErrorCode("1008", "load failed");
    public static final ErrorCode JD_LOAD_FAILED = new ErrorCode("1008", "load failed");
    public static final ErrorCode SDK_ERROR = new ErrorCode("1008", "load failed");
    public static final ErrorCode ERROR_NATIVE_1001 = new ErrorCode("1008", "load failed");
    public static final ErrorCode ERROR_NATIVE_1040001 = new ErrorCode("1008", "load failed");
    /**
     * The load timeout is 1009 under three names, one of them the lowercase timeoutTag.
     */
    public static final ErrorCode TIMEOUT = new ErrorCode("1009", "load timeout");
    public static final ErrorCode LOAD_TIMEOUT = new ErrorCode("1009", "load timeout");
    public static final ErrorCode timeoutTag = new ErrorCode("1009", "load timeout");
    /**
     * Render failures share 1010 under three names.
     */
    public static final ErrorCode RENDER_FAILED = new ErrorCode("1010", "render failed");
    public static final ErrorCode AD_RENDER_FAILED = new ErrorCode("1010", "render failed");
    public static final ErrorCode JD_RENDER_FAILED = new ErrorCode("1010", "render failed");
    /**
     * Seven blocking and interception names share 1011.
     */
    public static final ErrorCode AD_BLOCKED = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode AD_BLOCKED_INFO = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode AD_INTERCEPTED = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode Blocked = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode Intercept = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode INTERCEPTED = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode INTERCEPT_REASON = new ErrorCode("1011", "ad blocked");
    public static final ErrorCode NO_NETWORK = new ErrorCode("1012", "network unavailable");
    /**
     * CODE_50001 carries 1013, the server-error code, not 50001.
     */
    public static final ErrorCode SSP_SERVER_ERROR = new ErrorCode("1013", "server error");
    public static final ErrorCode serverError = new ErrorCode("1013", "server error");
    public static final ErrorCode CODE_50001 = new ErrorCode("1013", "server error");
    /**
     * 1012 and each code from 1014 through 1025 has exactly one constant.
     */
    public static final ErrorCode IGNORED_ERROR = new ErrorCode("1014", "request ignored");
    public static final ErrorCode sessionId = new ErrorCode("1015", "session expired");
    public static final ErrorCode sourceTag = new ErrorCode("1016", "source not ready");
    public static final ErrorCode STRATEGY_FILTERED = new ErrorCode("1017", "strategy filtered");
    public static final ErrorCode STRATEGY_DENIED = new ErrorCode("1018", "strategy denied");
    public static final ErrorCode EMPTY_LAYER_ID = new ErrorCode("1019", "layer id empty");
    public static final ErrorCode SDK_NOT_READY = new ErrorCode("1020", "sdk not ready");
    public static final ErrorCode LAYER_DISABLED = new ErrorCode("1021", "layer disabled");
    public static final ErrorCode LIMITED = new ErrorCode("1022", "ad limited");
    public static final ErrorCode UNAVAILABLE = new ErrorCode("1023", "ad quota used up");
    public static final ErrorCode LINKED_LAYER = new ErrorCode("1024", "linked layer");
    public static final ErrorCode WRAP_FAILED = new ErrorCode("1025", "wrap failed");
    /**
     * These codes are five digits, unlike the four-digit codes above, and each one keeps the
     * number that appears in its name.
     */
    public static final ErrorCode CODE_40001 = new ErrorCode("40001", "no ad for this request");
    public static final ErrorCode CODE_40002 = new ErrorCode("40002", "invalid app id");
    public static final ErrorCode CODE_40003 = new ErrorCode("40003", "invalid position id");
    public static final ErrorCode CODE_40004 = new ErrorCode("40004", "request too frequent");

    /** Key under which the number of load attempts is recorded. */
    public static final String attemptCount = "attempt_count";

    /**
     * code is also copied into stringCode, key, mediaView, paramJson and placementJson, and
     * message into msg, value, logoLayout and errorMessage. Being final, they always equal the
     * pair given to the constructor.
     */
    public final String code;
    public final String message;
    public final String msg;
    public final String stringCode;
    public final String key;
    public final String value;
    public final String mediaView;
    public final String logoLayout;
    public final String paramJson;
    public final String placementJson;
    public final String errorMessage;

    /**
     * Public, so codes outside this table can be made; nothing checks that a code is unique or
     * that it matches its message.
     */
    public ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
        this.msg = message;
        this.stringCode = code;
        this.key = code;
        this.value = message;
        this.mediaView = code;
        this.logoLayout = message;
        this.paramJson = code;
        this.placementJson = code;
        this.errorMessage = message;
    }

    /** Ad format names used as event types. */
    public static final class TYPE {
        public static final String VALUE = "value";
        public static final String NATIVE = "native";

        /**
         * Private, so TYPE is never instantiated; it only holds the two strings.
         */
        private TYPE() {
        }
    }

    @Override
    public String toString() {
        // Example: NO_AD.toString() gives 1007:no fill, the same text as NO_FILL.
        return code + ":" + message;
    }
}
