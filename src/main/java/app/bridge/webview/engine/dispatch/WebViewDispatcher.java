/*
 * Turns a batch of queued JS callbacks or native messages into one script and runs it in the
 * WebView on the UI thread. Each item gets its own try/catch so one failing item does not stop the
 * rest. The queue's JS handler must be a WebViewJsEngine, which supplies both the activity and
 * loadUrl.
 */
package app.bridge.webview.engine.dispatch;

import java.util.LinkedList;

import app.jsbridge.JsCallback;
import app.jsbridge.MessageDispatcher;
import app.jsbridge.MessageQueue;
import app.jsbridge.NativeMessage;
import app.webview.WebViewJsEngine;

public class WebViewDispatcher extends MessageDispatcher{

    /**
     * 拼接JS
     */
    public final String buildScript(LinkedList<JsCallback> callbacks) {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            // Items rendering a() and b() give try{a()}catch(e){}try{b()}catch(e){}; an empty list
            // gives an empty script.
            for (JsCallback callback : callbacks) {
                sb.append("try{");
                callback.appendTo(sb);
                sb.append("}catch(e){}");
            }
            return sb.toString();
        }
    }

    /**
     * 执行Javascipt
     */
    @Override
    public void dispatchJsCallbacks(MessageQueue messageQueue, LinkedList<JsCallback> callbacks) {
        final String script = buildScript(callbacks);
        // Throws ClassCastException if the queue holds a different kind of JsHandler.
        final WebViewJsEngine  engine = (WebViewJsEngine) messageQueue.getJsHandler();
        //run on MainThread
        engine.currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl("javascript:"+script);
            }
        });
    }

    @Override
    public void dispatchNativeMessages(MessageQueue messageQueue, LinkedList<NativeMessage> nativeMessages) {
        final WebViewJsEngine engine = (WebViewJsEngine) messageQueue.getJsHandler();
        final String script = buildNativeScript(nativeMessages);
        engine.currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl("javascript:"+script);
            }
        });
    }

    public final String buildNativeScript(LinkedList<NativeMessage> nativeMessages) {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            for (NativeMessage message : nativeMessages) {
                sb.append("try{");
                message.appendTo(sb);
                sb.append("}catch(e){}");
            }
            return sb.toString();
        }
    }
}
