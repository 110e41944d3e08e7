/*
 * Both methods start AppUpdater with the given context; the source argument is not passed on.
 */
package app.camera.order;

import android.content.Context;

import app.update3.AppUpdater;

public class ServiceStarter {

    public static void startUpdater(Context context, String source) {
        AppUpdater.start(context);
    }

    public static void restartUpdater(Context context, String source) {
        AppUpdater.start(context);
    }
}
