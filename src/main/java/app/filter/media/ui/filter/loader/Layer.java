/*
 * Main-thread Handler that maps message codes to callbacks: what 100 runs finishCallback, 101 runs
 * cancelCallback, and any other code is ignored.
 */
package app.filter.media.ui.filter.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Layer extends Handler {
    public Function0<Unit> cancelCallback;
    public Function0<Unit> finishCallback;

    public Layer() {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // A message whose callback is unset is dropped silently.
        if (what != 100) {
            if (what == 101) {
                Function0<Unit> callback = this.cancelCallback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
            return;
        }
        Function0<Unit> callback = this.finishCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setCancelCallback(Function0<Unit> callback) {
        this.cancelCallback = callback;
    }

    public final void setFinishCallback(Function0<Unit> callback) {
        this.finishCallback = callback;
    }
}
