/*
 * Tracks a tap-to-focus gesture on a camera preview. Touches count only after setAspectRatio marks
 * the controller prepared, and a tap inside the host's area notifies the listener and moves state
 * to 1. The nested Handler holds the controller weakly and runs stopAll on a message whose what is
 * 0. stopAll tells the listener to stop and cancel, then returns state to 0. Each state change
 * removes pending what-0 messages, so an old one cannot end a newer gesture.
 */
package app.main.core.camera.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import app.sizing.AspectRatio;
import app.main.common.camera.order.Features;
import app.main.core.camera.focus.engine.StringDecoder;
import ripple.animation.RippleHost;

public class AppContext {
    public final Handler handler;
    public final RippleHost host;
    public Listener listener;
    /**
     * While true, onTouch ignores every touch; setBusy and setAspectRatio change it.
     */
    public boolean busy;
    /**
     * 0 is idle and markActive sets 1; onTouch treats 1, 3 and 4 as a gesture to end before a new
     * tap.
     */
    public int state = 0;
    public boolean autoMode;
    /**
     * Marks auto-focus support; checkParameters only ever raises it and disable clears it.
     */
    public boolean attemptCount = false;
    public boolean prepared;

    public AppContext(Looper looper, RippleHost host,
                      Listener FontLoader, boolean autoMode) {
        this.handler = new ImageLoader(this, looper);
        this.host = host;
        this.listener = FontLoader;
        busy = false;
        this.autoMode = autoMode;
    }

    public interface Listener {
        void onStart();
        void onCancel();
        void onStop();
        void onTap(int c, int y);
    }

    public static void release(AppContext EditRendererBean) {
        EditRendererBean.stopAll();
    }

    public void onTouch(int x, int y) {
        if (!prepared) return;
        if (busy) return;

        // Ending the earlier gesture first lets a second tap replace it: a tap in state 1 calls
        // onStop and onCancel, then onTap, and ends back in state 1.
        if (state == 1 || state == 3 || state == 4) {
            stopAll();
        }

        if (host.isInside(x, y)) {
            // The host starts its ripple only when auto focus is supported and autoMode is on.
            if (attemptCount && autoMode) {
                host.start();
            }

            listener.onTap(x, y);
            markActive();
        }
    }

    public void resetState() {
        state = 0;

        // With Features.ENABLED true only the state is cleared and the listener gets no cancel.
        if (!Features.ENABLED)
            hideOverlay();
    }

    public void hideOverlay() {
        if (!prepared) return;
        listener.onCancel();
    }

    public void checkParameters(Camera.Parameters parameters, StringDecoder.OnDeleteListener MaskParams) {
        if (parameters != null) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                attemptCount = true;
            }
        } else if (MaskParams.isVisible())
            attemptCount = true;
    }

    public void disable() {
        attemptCount = false;
        setBusy(false);
        cancelAll();
    }

    public final void setState(int s) {
        listener.onStart();
        state = s;
        // Drops a pending what-0 message so it cannot run stopAll on the gesture just started.
        handler.removeMessages(0);
    }

    public void setAspectRatio(AspectRatio ratio) {
        host.setAspectRatio(ratio);
        prepared = true;
        busy = false;
    }

    public final void markActive() {
        setState(1);
    }

    public final void stopAll() {
        listener.onStop();
        hideOverlay();
        host.cancel();
        state = 0;
        handler.removeMessages(0);
    }

    public void cancelAll() {
        state = 0;
        host.finish();
        host.cancel();
        handler.removeMessages(0);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        // The host is finished on every call, whether busy is set or cleared.
        host.finish();
    }

    public static class ImageLoader extends Handler {
        /**
         * A queued message does not keep the controller reachable; once the reference is cleared,
         * handleMessage does nothing.
         */
        public final WeakReference<AppContext> ref;

        public ImageLoader(AppContext EditRendererBean, Looper looper) {
            super(looper);
            ref = new WeakReference<>(EditRendererBean);
        }

        @Override
        public void handleMessage(Message msg) {
            AppContext EditRendererBean = ref.get();

            if (EditRendererBean == null) return;
            if (msg.what == 0) release(EditRendererBean);
        }
    }
}
