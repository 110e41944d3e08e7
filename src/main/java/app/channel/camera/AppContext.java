package app.channel.camera;

import android.app.Application;

import app.channel.AppInfo;

/**
 * The application context, as the camera features reach it.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Application getContext() {
        return AppInfo.getContext();
    }
}
