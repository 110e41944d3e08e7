package sdk.kit.core.util;

import android.content.Context;

/** The settings page's name for the app's network check (app.core.network.info.NetworkUtils). */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return app.core.network.info.NetworkUtils.isConnected(context);
    }
}
