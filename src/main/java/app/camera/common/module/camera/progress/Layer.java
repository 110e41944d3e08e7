/*
 * Runs the stored show or hide action on the main thread when a message with that code arrives.
 * The actions are plain fields, so they must be set before such messages are sent. A message with
 * no action set, or any other code, is dropped.
 */
package app.camera.common.module.camera.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.functions.Function0;

/**
 * The progress bubble's timer on the main thread: message 100 runs the hide action, 101 the show
 * action.
 */
public final class Layer extends Handler {

    public Function0<?> hideAction;
    public Function0<?> showAction;

    public Layer() {
        super(Looper.getMainLooper());
    }

    public void setHideAction(Function0<?> action) {
        this.hideAction = action;
    }

    public void setShowAction(Function0<?> action) {
        this.showAction = action;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && hideAction != null) {
            hideAction.invoke();
        } else if (msg.what == 101 && showAction != null) {
            showAction.invoke();
        }
    }
}
