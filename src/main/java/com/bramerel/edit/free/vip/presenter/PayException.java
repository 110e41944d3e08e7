package com.bramerel.edit.free.vip.presenter;

/**
 * The VIP server refused a purchase request; the code says why (10035: the login is no longer
 * valid, 10031: the goods can't be bought again).
 */
public final class PayException extends RuntimeException {
    private final int code;

    public PayException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
