package app.common.ui.main;

import android.app.Activity;

import valrirel.LauncherActivity;

/** The home screen's activity, the target of the "home" routes. */
public final class Launcher {
    public static final Launcher INSTANCE = new Launcher();

    private Launcher() {
    }

    public Class<? extends Activity> target() {
        return LauncherActivity.class;
    }
}
