package app.jsbridge;

import java.util.LinkedList;

/**
 * Both methods run on the MessageQueue handler thread while that queue's matching lock is held.
 */
public abstract class MessageDispatcher {
    /**
     * Called when there is data to be sent to JS.
     */
    public abstract void dispatchJsCallbacks(MessageQueue queue, LinkedList<JsCallback> callbacks);

    /**
     * Called when there are native messages to dispatch.
     */
    public abstract void dispatchNativeMessages(MessageQueue queue, LinkedList<NativeMessage> nativeMessages);
}
