package app.ads.core;

/**
 * Type of a strategy request's error code (see app.errors.ErrorCodeException.resolveDimen); codes
 * 4 and 5 share one type, unknown codes are TYPE_OTHER.
 */
public enum DimenUtils {
    TYPE_CODE_0, TYPE_CODE_1, TYPE_CODE_2, TYPE_CODE_3, TYPE_CODE_4_5, TYPE_CODE_6, TYPE_CODE_7,
    TYPE_CODE_8, TYPE_CODE_9, TYPE_CODE_10, TYPE_CODE_11, TYPE_CODE_12, TYPE_CODE_13, TYPE_CODE_14,
    TYPE_CODE_15, TYPE_CODE_16, TYPE_CODE_17, TYPE_CODE_18, TYPE_OTHER
}
