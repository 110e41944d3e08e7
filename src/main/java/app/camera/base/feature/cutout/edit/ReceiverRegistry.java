package app.camera.base.feature.cutout.edit;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The broadcast receivers the page registered, so they can be let go when it ends. */
public class ReceiverRegistry {
    public final List<BroadcastReceiver> receivers = new ArrayList<>();

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receivers.remove(receiver)) {
            context.unregisterReceiver(receiver);
        }
    }

    public void clearAll() {
        receivers.clear();
    }
}
