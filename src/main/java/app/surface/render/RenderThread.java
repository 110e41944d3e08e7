/*
 * Background HandlerThread that runs a frame loop for an ImageLoader2. Once the looper is ready it
 * calls draw and posts message 101, which calls onDraw and reposts itself every 16 ms while
 * running is true. setActive can be called from other threads and queues message 103 with the
 * requested state. Switching off clears the queue and schedules 102 after the loader's frame
 * delay; 102 recycles the loader and quits. Within this class, running and visible change only on
 * this thread.
 */
package app.surface.render;

import static app.display.hdr.device.StringDecryptor.decrypt;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RenderThread extends HandlerThread {
    public final ImageLoader2 loader;
    public boolean running = true;
    public final Lazy<Handler> handlerLazy;
    public boolean visible;

    public RenderThread(final ImageLoader2 loader2) {
        super(decrypt(""), 10);
        Intrinsics.checkNotNullParameter(loader2, decrypt(""));
        this.loader = loader2;
        // The Handler is built lazily so it binds to this thread's looper; HandlerThread.getLooper
        // waits until that looper exists.
        this.handlerLazy = LazyKt.lazy(new HandlerFactory());
    }

    public void onLooperPrepared() {
        super.onLooperPrepared();
        // Stores draw's result; message 101 calls draw again for as long as this stays false.
        this.visible = this.loader.draw();
        this.getHandler().sendEmptyMessage(101);
    }

    public final Handler getHandler() {
        return this.handlerLazy.getValue();
    }

    public final synchronized boolean setActive(boolean active) {
        // Without a live thread there is no looper to post to, so the request is refused.
        if (!this.isAlive()) {
            return false;
        }
        // Only the latest requested state matters, so an older pending toggle is dropped.
        if (this.getHandler().hasMessages(103)) {
            this.getHandler().removeMessages(103);
        }

        Message m = this.getHandler().obtainMessage();
        m.what = 103;
        m.obj = active;
        // Asynchronous messages skip sync barriers on API 22 and later; older versions send an
        // ordinary message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            m.setAsynchronous(true);
        }
        this.getHandler().sendMessage(m);
        return true;
    }

    final class HandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        public final Handler invoke() {
            Looper looper = RenderThread.this.getLooper();
            final RenderThread thread = RenderThread.this;
            return new Handler(looper, (msg) -> handleMessage(thread, msg));
        }

        public static void postFrame(RenderThread thread) {
            Intrinsics.checkNotNullParameter(thread, decrypt(""));
            thread.getHandler().sendEmptyMessage(101);
        }

        // 101 draws a frame and schedules the next one, 102 recycles the loader and quits,
        // 103 switches drawing on or off.
        public static boolean handleMessage(RenderThread thread, Message msg) {
            Intrinsics.checkNotNullParameter(thread, decrypt(""));
            switch (msg.what) {
                case 101:
                    if (!thread.visible) {
                        thread.visible = thread.loader.draw();
                    }
                    thread.loader.onDraw();
                    if (!thread.running) {
                        return true;
                    }
                    // A 16 ms delay gives about 60 frames per second. Once running is false, the
                    // loop ends after the current draw.
                    thread.getHandler().postDelayed(() -> postFrame(thread), 16L);
                    return true;

                case 102:
                    thread.running = false;
                    thread.loader.recycle();
                    thread.quit();
                    return true;

                case 103:
                    Object obj = msg.obj;
                    if (obj == null) {
                        // A null payload throws here rather than failing while unboxing.
                        throw new NullPointerException(decrypt(""));
                    }
                    boolean active = (Boolean) obj;
                    // A request for the current state does nothing. Example: while running,
                    // setActive(false) clears the queue and 102 fires after getFrameDelay ms; a
                    // setActive(true) that arrives first cancels that 102 and restarts the frames.
                    if (active != thread.running) {
                        thread.running = active;
                        thread.getHandler().removeCallbacksAndMessages(null);
                        if (thread.running) {
                            thread.getHandler().sendEmptyMessage(101);
                        } else {
                            Message delayMsg = thread.getHandler().obtainMessage();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                delayMsg.setAsynchronous(true);
                            }
                            delayMsg.what = 102;
                            thread.getHandler().sendMessageDelayed(delayMsg, thread.loader.getFrameDelay());
                        }
                    }
                    return false;

                default:
                    return false;
            }
        }

        public HandlerFactory() {
            super(0);
        }
    }
}
