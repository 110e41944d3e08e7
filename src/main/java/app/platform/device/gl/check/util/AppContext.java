package app.platform.device.gl.check.util;

import android.content.Context;

/** Whether the device can host the GL preview (OpenGL ES 2.0). */
public final class AppContext {
    private AppContext() {
    }

    public static boolean isHostAllowed(Context context) {
        return app.env.base.common.internal.check.AppContext.allowedHosts(context);
    }
}
