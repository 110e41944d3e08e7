package core.base.app;

import android.app.Application;
import android.content.Context;

import com.bramerel.edit.free.CameraApp;

/**
 * The app object, for code that has no context at hand.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return CameraApp.getGlobalContext();
    }

    public static Application application() {
        return CameraApp.getInstance();
    }
}
