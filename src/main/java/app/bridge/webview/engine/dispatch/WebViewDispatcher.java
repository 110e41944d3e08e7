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
            for (JsCallback callback : callbacks) {
                sb.append("try{");
                callback.appendTo(sb);
                sb.append("}finally{}");
            }
            return sb.toString();
        }
    }

    /**
     * 执行Javascipt
     */
    @Override
    public void dispatchCallbacks(MessageQueue messageQueue, LinkedList<JsCallback> callbacks) {
        final String script = buildScript(callbacks);
        final WebViewJsEngine  engine = (WebViewJsEngine) messageQueue.getEngine();
        //run on MainThread
        engine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl("javascript:"+script);
            }
        });
    }

    @Override
    public void dispatchNatives(MessageQueue messageQueue, LinkedList<NativeMessage> nativeMessages) {
        final WebViewJsEngine engine = (WebViewJsEngine) messageQueue.getEngine();
        final String script = buildNativeScript(nativeMessages);
        engine.getActivity().runOnUiThread(new Runnable() {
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
                sb.append("}finally{}");
            }
            return sb.toString();
        }
    }
}
