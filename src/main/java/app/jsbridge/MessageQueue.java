/*
 * Buffers plugin results and native messages in two lock-guarded lists and drains each list in
 * batches on the Handler's thread, passing each batch to one MessageDispatcher. addResult and
 * addNativeMessage filter their input, and the enqueue methods append under the matching lock and
 * post message 0 or 1. The handler dispatches callbacks right away, but holds native messages
 * until the engine reports ready, retrying with growing delays. The dispatcher used is
 * currentDispatcher when set, otherwise the first one added.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.jsbridge.base.BaseJsHandler;

import java.util.ArrayList;
import java.util.LinkedList;

public class MessageQueue {

    public ArrayList<MessageDispatcher> dispatchers = new ArrayList<>();

    public final BaseJsHandler engine;

    public BaseJsHandler getJsHandler() {
        return engine;
    }

    public void addDispatcher(MessageDispatcher dispatcher) {
        dispatchers.add(dispatcher);
    }

    /**
     * dispatch jscallback
     */
    public final LinkedList<JsCallback> jsCallbacks = new LinkedList<>();

    public final LinkedList<NativeMessage> nativeMessages = new LinkedList<>();

    public final Object jsCallbackLock = new Object();

    public final Object nativeMessageLock = new Object();

    public MessageDispatcher currentDispatcher = null;

    public MessageQueue(BaseJsHandler engine) {
        this.engine = engine;
    }

    /**
     * Add plugin result to the outgoing js callback queue
     */
    public void addResult(PluginResult result, String callbackId) {
        // A null id has nowhere to deliver to, so the result is logged with a stack trace and
        // dropped.
        if (callbackId == null) {
            Log.d("NativeToEngineQueue", "Got plugin result with no callbackId", new Throwable());
            return;
        }
        // Don't send anything if there is no result and there is no need to
        // clear the callback.
        boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        boolean keepCallback = result.getKeepCallback();

        // Only this one combination is skipped; a NO_RESULT that does not keep the callback, and
        // every other status, is still queued.
        if (noResult && keepCallback) {
            return;
        }
        JsCallback jsCallback = new JsCallback(result, callbackId);
        enqueueJsCallback(jsCallback);
    }

    public void addNativeMessage(NativeMessage nativeMessage) {
        // Messages with a null or empty callback id are dropped without logging.
        if (nativeMessage == null || TextUtils.isEmpty(nativeMessage.getCallbackId())) {
            return;
        }
        enqueueNativeMessage(nativeMessage);
    }

    /**
     * Returns null when currentDispatcher is unset and no dispatcher has been added.
     */
    public MessageDispatcher getDispatcher() {
        if (currentDispatcher == null && dispatchers.size() > 0) {
            return dispatchers.get(0);
        }
        return currentDispatcher;
    }

    // retry count  when engine is not ready
    public int retryCount = 0;

    public int retryInterval = 1000;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this queue, so
     * both dispatch paths run there regardless of which thread enqueued.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // dispatch js callbacks
                    dispatchJsCallbacks();
                    break;
                case 1:
                    // Only native messages wait for readiness; message 0 dispatches callbacks
                    // without this check.
                    if (!getJsHandler().isReady()) {
                        // Delays are interval × (count + 1): 1000, 2000, 3000 and 4000 ms.
                        // retryCount is reset once the engine is ready; after the last delay only
                        // a new enqueue triggers a later attempt.
                        if (retryCount <= 3) {
                            handler.sendEmptyMessageDelayed(msg.what, retryInterval
                                    + retryCount * retryInterval);
                        }
                        retryCount ++;
                        return;
                    }
                    retryCount = 0;
                    // dispatch native messages
                    dispatchNativeMessages();
                    break;
            }
        }
    };

    public final void enqueueJsCallback(JsCallback jsCallback) {
        synchronized (jsCallbackLock) {
            jsCallbacks.add(jsCallback);
        }
        // Posting happens after the lock is released, so the handler thread never waits on the
        // enqueuing thread for this message.
        handler.sendEmptyMessage(0);
    }

    public final void enqueueNativeMessage(NativeMessage nativeMessage) {
        synchronized (nativeMessageLock) {
            nativeMessages.add(nativeMessage);
        }
        handler.sendEmptyMessage(1);
    }

    public final void dispatchJsCallbacks()
    {
        synchronized (this.jsCallbackLock) {
            // Snapshot and clear together under the lock, so each entry is handed over once; one
            // handler message may drain several enqueues, and the later messages then find an
            // empty list and do nothing.
            LinkedList<JsCallback> local = (LinkedList)this.jsCallbacks.clone();
            this.jsCallbacks.clear();
            if (local.size() > 0) {
                // The list is already cleared, so with no dispatcher this batch is discarded
                // rather than kept for later.
                if (getDispatcher() == null) {
                    return;
                }
                getDispatcher().dispatchJsCallbacks(this, local);
            }
        }
    }

    public final void dispatchNativeMessages()
    {
        synchronized (this.nativeMessageLock) {
            // Same snapshot-and-clear step as for callbacks; messages added after this point wait
            // for the next message 1.
            LinkedList<NativeMessage> local = (LinkedList)this.nativeMessages.clone();
            this.nativeMessages.clear();
            if (local.size() > 0) {
                if (getDispatcher() == null) {
                    return;
                }
                getDispatcher().dispatchNativeMessages(this, local);
            }
        }
    }
}
