package core.cache.base.store;

import app.store.Sticker;

/** Whether the app is in the foreground, as ForegroundTracker reports it. */
public final class AppLifecycle {
    public static final AppLifecycle INSTANCE = new AppLifecycle();

    private static volatile Sticker state = Sticker.APP_BACKGROUND;

    private AppLifecycle() {
    }

    public static void setState(Sticker newState) {
        state = newState;
    }

    public static boolean isForeground() {
        return state == Sticker.APP_FOREGROUND;
    }
}
