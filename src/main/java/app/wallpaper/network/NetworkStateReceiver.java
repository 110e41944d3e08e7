/*
 * Watches connectivity broadcasts and turns each one into callbacks on up to three optional
 * listeners. The constructor builds a one-action filter, and register and unregister attach the
 * inner receiver to the application context. On each broadcast the receiver reads the wifi, mobile
 * and active network states, first reports overall connection or loss to EventTracker and Builder,
 * then reports the transport to AppContext. The wasDisconnected flag carries state between
 * broadcasts, so that onConnected can tell a recovery from a plain connection.
 */
package app.wallpaper.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import app.display.hdr.device.StringDecryptor;

public class NetworkStateReceiver {
    public static final String TAG = "";

    public Context context;
    public EventTracker listener;
    public IntentFilter filter = new IntentFilter();
    /**
     * Set when a broadcast finds no active network, passed to onConnected on the next connected
     * broadcast, then cleared; it is only touched while listener is non-null.
     */
    public boolean wasDisconnected;
    public AppContext callback;
    public Builder builder;

    public NetworkStateReceiver(Context context) {
        // The application context is kept so that registration is not tied to the lifetime of an
        // Activity passed in, and unregister must go through the same context.
        this.context = context.getApplicationContext();
        this.filter.addAction(StringDecryptor.decrypt(""));
    }

    public void setCallback(AppContext callback) {
        this.callback = callback;
    }

    public void setListener(Builder builder) {
        this.builder = builder;
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Both states start as UNKNOWN, so a type with no NetworkInfo counts as not connected
            // in the checks below.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

            NetworkInfo newNetInfo = null;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Without extras this stays null, and the wifi branch below can then never be
                // taken.
                newNetInfo = (NetworkInfo) extras.get(StringDecryptor.decrypt(""));
            }

            wifiState = (wifiInfo != null ? wifiInfo.getState() : wifiState);
            mobileState = (mobileInfo != null ? mobileInfo.getState() : mobileState);
            // Report loss and recovery of any connection
            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                if (listener != null) {
                    listener.onConnected(wasDisconnected);
                    wasDisconnected = false;
                }
                if (builder != null) {
                    builder.refresh();
                }
            } else if (activeNetInfo == null && listener != null) {
                wasDisconnected = true;
                listener.onDisconnected();
            }

            // Report which transport is now in use
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                Log.d(TAG, StringDecryptor.decrypt(""));
                if (callback != null) {
                    callback.onMobileConnected();
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState && newNetInfo != null && newNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (callback != null) {
                    callback.onWifiConnected();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState && callback != null) {
                callback.onNetworkLost();
            }
        }
    };

    /**
     * Failures are swallowed, so a failed register leaves the receiver inactive without notice,
     * and unregistering twice is ignored.
     */
    public void register() {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
    }

    public void unregister() {
        try {
            this.context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    public interface EventTracker {

        void onConnected(boolean recover);

        void onDisconnected();
    }

    public interface AppContext {
        void onWifiConnected();

        void onNetworkLost();

        void onMobileConnected();
    }

    /** Told when a connection is up, so that network-bound work can run again. */
    public interface Builder {
        void refresh();
    }
}
