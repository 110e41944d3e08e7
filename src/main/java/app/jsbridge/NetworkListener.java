/*
 * Callback that receives the network state reported by NetworkReceiver.
 */
package app.jsbridge;

public interface NetworkListener {

    void onNetworkChanged(int networkState);
}
