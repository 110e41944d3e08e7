package core.account.user.user;

import app.account.cancel.SessionManager;

/** The account screens' handle on the current session. */
public final class IllegalStateFailure {
    public static final SessionManager session = SessionManager.INSTANCE;

    private IllegalStateFailure() {
    }
}
