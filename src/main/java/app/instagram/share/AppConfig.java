package app.instagram.share;

import app.account.cancel.SessionManager;

/** Hands out the signed-in user's account state; null while nobody is signed in. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public AppContext config() {
        if (SessionManager.INSTANCE.getUserInfo() == null) {
            return null;
        }
        return new AppContext(SessionManager.INSTANCE.isVip());
    }
}
