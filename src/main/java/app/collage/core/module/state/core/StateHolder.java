package app.collage.core.module.state.core;

import app.channel.AppInfo;

/**
 * The app's start-up state as the shared modules ask it: ready once the app's context is set.
 */
public final class StateHolder {

    public static final StateHolder INSTANCE = new StateHolder();

    private StateHolder() {
    }

    public boolean isReady() {
        return AppInfo.isReady();
    }
}
