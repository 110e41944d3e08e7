package app.core;

import app.account.cancel.SessionManager;

/** The user's session as the cutout page sees it: valid while the user is signed in. */
public final class SessionState {
    public static final SessionState instance = new SessionState();

    private SessionState() {
    }

    public boolean isValid() {
        return SessionManager.instance.isUserLoggedIn();
    }
}
