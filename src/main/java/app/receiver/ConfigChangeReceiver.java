package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.camera.order.CameraPrefs;
import app.camera.order.StorageUtils;

public class ConfigChangeReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // The stored base URI is dropped before StorageUtils.refresh runs on the same context.
        CameraPrefs.getInstance().setBaseUri(null);
        StorageUtils.refresh(context);
    }
}
