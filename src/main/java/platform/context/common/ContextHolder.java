package platform.context.common;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

/** The app context, for code that has none at hand. */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return CameraApp.getGlobalContext();
    }
}
