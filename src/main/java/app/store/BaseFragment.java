package app.store;

import android.os.Handler;
import android.os.Looper;

/**
 * The cloud sync's handler: CloudSyncReceiver posts it the user key-values it is sent (2, 3),
 * a sync request (4) and a new token (5).
 */
public class BaseFragment extends Handler {

    public BaseFragment(Looper looper) {
        super(looper);
    }
}
