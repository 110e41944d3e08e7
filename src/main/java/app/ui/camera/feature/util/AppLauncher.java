package app.ui.camera.feature.util;

import android.content.Context;
import android.content.Intent;

/** Opens an installed app by its package name; nothing happens when it has no launcher entry. */
public class AppLauncher {

    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
