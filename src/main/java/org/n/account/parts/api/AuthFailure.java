package org.n.account.parts.api;

/** Composing a signed-in request failed. */
public class AuthFailure extends Exception {
    public AuthFailure(Throwable cause) {
        super(cause);
    }
}
