/*
 * Runs notification-rule work on a dedicated background HandlerThread, driven by lifecycle calls.
 * attach, resume, pause and refresh post messages carrying a fetcher object to the handler.
 * handleMessage runs that fetcher on the worker thread, passing the current handler, the tracker's
 * config and the lifecycle state. Message 1000 stores the tracker that later pause and refresh
 * calls need. start, pause and stop change the state value passed to each fetch.
 */
package app.notify.rule;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import kotlin.Unit;

import app.wallpaper.network.NetworkStateReceiver;
import app.prefetch.handler.DelegatingPrefetcherB;
import app.notify.prefetch.core.rule.handler.DimenUtils;
import app.prefetch.handler.Fetcher;
import app.prefetch.handler.FirstPrefetcher;
import app.prefetch.handler.MessagePrefetcher;
import app.channel.AppInfo;

public final class PhotoWorker extends ImageLoader2 implements NetworkStateReceiver.Builder, Handler.Callback {
   public Context context;
   public HandlerThread thread;
   public Handler handler;
   public NetworkStateReceiver receiver;
   /**
    * Set on the handler thread from the result of message 1000; refresh and pause post nothing
    * while it is null.
    */
   public NotifyRules tracker;
   /**
    * Lifecycle value handed to every fetch: -1 initially and after stop, 1 after start, 2 after
    * pause.
    */
   public int state = -1;

   @Override
   public boolean handleMessage(Message msg) {
      // 1000 yields the tracker, 1007 shuts the worker down, anything else runs against the tracker's config
      switch (msg.what) {
         case 1000: {
            Object obj = msg.obj;
            Fetcher fetcher = obj instanceof Fetcher ? (Fetcher) obj : null;
            Object result = fetcher != null ? fetcher.fetch(this.handler, null, this.state) : null;
            // A fetch result that is not a NotifyRules, or a message without a fetcher, leaves the
            // tracker null.
            this.tracker = result instanceof NotifyRules ? (NotifyRules) result : null;
            return true;
         }
         case 1007:
            this.stopThread();
            return true;
         default:
            Object obj = msg.obj;
            Fetcher fetcher = obj instanceof Fetcher ? (Fetcher) obj : null;
            if (fetcher == null) {
               return true;
            }
            Handler currentHandler = this.handler;
            NotifyRules currentTracker = this.tracker;

            // Until message 1000 has produced a tracker, fetchers reaching this branch receive a
            // null config.
            NotifyConfig config = currentTracker != null ? currentTracker.getConfig() : null;

            fetcher.fetch(currentHandler, config, this.state);
            return true;
      }
   }

   /**
    * Does nothing while a thread exists, so attach and resume can both call it; once stopThread
    * clears the field, a new thread is created.
    */
   public final void startThread() {
      if (this.thread != null) {
         return;
      }
      HandlerThread thread = new HandlerThread("new_photo_thread");
      thread.start();
      // The handler uses this object as its callback, so every posted message lands in
      // handleMessage on the new thread.
      this.handler = new Handler(thread.getLooper(), this);
      Unit item = Unit.INSTANCE;
      this.thread = thread;
   }

   @Override
   public void refresh() {
      if (this.context == null) {
         return;
      } else if (this.tracker == null) {
         return;
      }
      Handler handler = this.handler;
      if (handler != null) {
         Message message = Message.obtain();
         message.what = 1006;
         message.obj = new FirstPrefetcher();
         Unit item = Unit.INSTANCE;
         handler.sendMessage(message);
      }
   }

  /**
   * Tears down in order: the network receiver, then pending messages, then the thread. Exceptions
   * from unregistering or quitting are swallowed, so the fields are still cleared and a later
   * startThread can rebuild.
   */
  public void stopThread() {
       try {
           if (this.receiver != null) {
              NetworkStateReceiver current = this.receiver;
              current.unregister();
           }
        } catch (Exception ignored) {
        }
     this.receiver = null;
     Handler handler = this.handler;
     if (handler != null) {
        // Dropping queued messages keeps already-posted fetches from running after shutdown.
        handler.removeCallbacksAndMessages(null);
     }
     this.handler = null;
     try {
        if (this.thread != null) {
           HandlerThread current = this.thread;
           current.quitSafely();
        }
     } catch (Exception ignored) {
     }

     this.thread = null;
  }

   /**
    * Rebuilds the thread and receiver if stopThread removed them, then posts message 1004.
    */
   @Override
   public void resume() {
      if (this.context == null) {
         return;
      }
      this.startThread();
      this.startReceiver();
      Handler handler = this.handler;
      if (handler != null) {
         Message message = Message.obtain();
         message.what = 1004;
         message.obj = new DelegatingPrefetcherB();
         Unit item = Unit.INSTANCE;
         handler.sendMessage(message);
      }
   }

   /**
    * Only the first non-null context is kept and later calls are ignored, so message 1000 is
    * posted once per worker. A non-Application context is replaced by its application context.
    */
   @Override
   public void attach(Context context) {
      if (context == null) {
         return;
      }
      if (this.context == null) {
         this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
         this.startThread();
         this.startReceiver();
         Handler handler = this.handler;
         if (handler != null) {
            Message message = Message.obtain();
            message.what = 1000;
            message.obj = new MessagePrefetcher();
            Unit item = Unit.INSTANCE;
            handler.sendMessage(message);
         }
      }

   }

   @Override
   public void pause() {
      // The state changes even when the early returns below skip posting the message.
      this.state = 2;
      if (this.context == null) {
         return;
      }
      else if (this.tracker == null) {
         return;
      }
      Handler handler = this.handler;
      if (handler != null) {
         Message message = Message.obtain();
         message.what = 1005;
         message.obj = new DimenUtils();
         Unit item = Unit.INSTANCE;
         handler.sendMessage(message);
      }
   }

   @Override
   public void stop() {
      this.state = -1;
   }

   @Override
   public void start() {
      this.state = 1;
   }

   /**
    * Registers this worker as the receiver's listener only once. It takes AppInfo's context rather
    * than the attached one.
    */
   public final void startReceiver() {
      if (this.receiver != null) {
         return;
      }
      Context appContext = AppInfo.getContext();
      NetworkStateReceiver receiver = new NetworkStateReceiver(appContext);
      receiver.setListener(this);
      receiver.register();
      Unit item = Unit.INSTANCE;
      this.receiver = receiver;
   }
}
