package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.jsbridge.base.BaseJsHandler;

/** A page's call goes through PluginManager2 to the named plugin, and its result comes back as the page's callback script. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A page plugin: "echo" answers its argument through the callback, later. */
    public static class EchoPlugin extends Plugin2 {
        public EchoPlugin(Context context, BaseJsHandler handler) {
            super(context, handler);
        }

        @Override
        public String exec(String action, JSONObject args, Callback2 callback) {
            if ("echo".equals(action)) {
                callback.onResult(new PluginResult(PluginResult.Status.OK, args.optString("text", "none")));
                return "";
            }
            return "unknown";
        }
    }

    @Test
    public void aCallReachesItsPluginAndTheResultReachesThePage() throws Exception {
        BaseJsHandler engine = new BaseJsHandler() { };
        MessageQueue queue = new MessageQueue(engine);
        List<String> scripts = new ArrayList<>();
        queue.addDispatcher(new MessageDispatcher() {
            @Override
            public void dispatchJsCallbacks(MessageQueue q, LinkedList<JsCallback> callbacks) {
                for (JsCallback callback : callbacks) {
                    StringBuilder sb = new StringBuilder();
                    callback.appendTo(sb);
                    scripts.add(sb.toString());
                }
            }

            @Override
            public void dispatchNativeMessages(MessageQueue q, LinkedList<NativeMessage> messages) {
            }
        });
        PluginManager2 manager = new PluginManager2();
        manager.setMessageQueue(queue);
        manager.init(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new PluginInfo("Echo", EchoPlugin.class.getName())));
        PluginExecutor executor = new PluginExecutor(manager);

        assertEquals("", executor.exec("Echo", "echo", "{\"text\":\"hi\"}", "cb1"));
        assertEquals("unknown", executor.exec("Echo", "other", "undefined", "cb2"));
        assertEquals("1.0", executor.exec("Echo", "getPluginVersion", null, "cb3"));
        assertNull(executor.exec("NoSuchPlugin", "echo", "{}", "cb4"));
        // the built-in plugin is loaded under its fixed name and turns an unknown action away
        assertEquals("", executor.exec("BasePlugin", "anything", "{}", "cb5"));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("JS_BRIDGE.callbackFromNative('cb1',true,1,[\"hi\"],false);",
                "JS_BRIDGE.callbackFromNative('cb5',false,7,[\"unknown action: anything\"],false);"), scripts);
    }

    @Test
    public void aKeptEmptyResultIsNotSentAndACallbackAnswersOnce() {
        MessageQueue queue = new MessageQueue(new BaseJsHandler() { });
        List<String> ids = new ArrayList<>();
        queue.addDispatcher(new MessageDispatcher() {
            @Override
            public void dispatchJsCallbacks(MessageQueue q, LinkedList<JsCallback> callbacks) {
                for (JsCallback callback : callbacks) {
                    ids.add(callback.callbackId);
                }
            }

            @Override
            public void dispatchNativeMessages(MessageQueue q, LinkedList<NativeMessage> messages) {
            }
        });
        PluginManager2 manager = new PluginManager2();
        manager.setMessageQueue(queue);

        PluginResult pending = new PluginResult(PluginResult.Status.NO_RESULT);
        pending.setKeepCallback(true);
        Callback2 callback = new AppContext(manager);
        callback.setCallbackId("cb");
        callback.sendResult(pending);
        callback.sendResult(new PluginResult(PluginResult.Status.OK, "done"));
        callback.sendResult(new PluginResult(PluginResult.Status.OK, "again"));
        queue.addResult(new PluginResult(PluginResult.Status.OK), null);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("cb"), ids);
    }

    @Test
    public void messagesWaitForTheEngineAgainAfterAnEarlierLongWait() {
        BaseJsHandler engine = new BaseJsHandler() { };
        MessageQueue queue = new MessageQueue(engine);
        List<String> ids = new ArrayList<>();
        queue.addDispatcher(new MessageDispatcher() {
            @Override
            public void dispatchJsCallbacks(MessageQueue q, LinkedList<JsCallback> callbacks) {
            }

            @Override
            public void dispatchNativeMessages(MessageQueue q, LinkedList<NativeMessage> messages) {
                for (NativeMessage message : messages) {
                    ids.add(message.getCallbackId());
                }
            }
        });
        // The page takes long to load: the queue stops asking, and the next message brings both.
        queue.addNativeMessage(new NativeMessage("a", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        engine.ready = true;
        queue.addNativeMessage(new NativeMessage("b", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        // A reload makes the engine wait again; the message goes out once it is ready.
        engine.ready = false;
        queue.addNativeMessage(new NativeMessage("c", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        engine.ready = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(java.util.Arrays.asList("a", "b", "c"), ids);
    }

    @Test
    public void registeringTheNetworkReceiverAgainReportsEachChangeOnce() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkReceiver receiver = new NetworkReceiver();
        List<Integer> changes = new ArrayList<>();
        receiver.register(context, changes::add);
        receiver.register(context, changes::add);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        receiver.unregister(context);
        assertEquals(1, changes.size());
    }
}
