package app.channel;

import android.content.Context;

/** The device facts that reports carry. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The network state, as app.core.network.info.NetworkUtils reads it. */
    public static final class NetworkUtils {

        private NetworkUtils() {
        }

        public static byte getNetworkType(Context context) {
            return app.core.network.info.NetworkUtils.getNetworkType(context);
        }

        public static boolean isConnected(Context context) {
            return app.core.network.info.NetworkUtils.isConnected(context);
        }
    }
}
