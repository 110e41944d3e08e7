package app.store;

import java.io.Serializable;

/**
 * What set off a round of the cloud sync: the app coming to the foreground or going to the
 * background, new user tags, or the timer. New user tags need the cached data refreshed.
 */
public final class Sticker implements Serializable {
    public static final Sticker APP_FOREGROUND = new Sticker("app_foreground", false);
    public static final Sticker APP_BACKGROUND = new Sticker("app_background", false);
    public static final Sticker USER_TAGS_UPDATED = new Sticker("user_tags_updated", true);
    public static final Sticker MSG_TIMER = new Sticker("timer", false);

    public final String name;
    public final boolean refreshNeeded;

    public Sticker(String name, boolean refreshNeeded) {
        this.name = name;
        this.refreshNeeded = refreshNeeded;
    }

    @Override
    public String toString() {
        return name;
    }
}
