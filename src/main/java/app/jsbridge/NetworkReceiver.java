/*
 * Reports connectivity changes to a NetworkListener through a BroadcastReceiver registered for
 * CONNECTIVITY_ACTION on the application context. register first removes any receiver held here,
 * so this object keeps at most one registered.
 */
package app.jsbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver {

    public ConnectivityReceiver receiver;

    public NetworkListener listener;

    public void unregister(Context context) {
        if (receiver != null) {
            if (context != null) {
                // The application context is used on both sides so unregistering matches the
                // context the receiver was registered with.
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    public void register(Context context, NetworkListener listener) {
        unregister(context);
        this.receiver = new ConnectivityReceiver(); 
        this.listener = listener;
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // context must be non-null here, although unregister above tolerates null.
        context.getApplicationContext().registerReceiver(receiver, intent);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not available, is reported as -1.
            if (info == null || !info.isAvailable()) {
                listener.onNetworkChanged(-1);
                return;
            }
            int type = info.getType();
            // Only Wi-Fi and mobile types are forwarded; any other active type produces no
            // callback.
            if (type == ConnectivityManager.TYPE_WIFI) {
                listener.onNetworkChanged(ConnectivityManager.TYPE_WIFI);
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                listener.onNetworkChanged(ConnectivityManager.TYPE_MOBILE);
            }
        }

    }

}
