package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.webview.engine.builder.WebViewBridge;
import app.bridge.webview.engine.dispatch.WebViewDispatcher;
import app.jsbridge.Callback2;
import app.jsbridge.JsCallback;
import app.jsbridge.Plugin2;
import app.jsbridge.PluginResult;
import app.jsbridge.base.BaseJsHandler;

/** A page's JS call goes through the web view's bridge to the registered plugin and its answer comes back as page script. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJsEngineTest {

    public static class EchoPlugin extends Plugin2 {
        public EchoPlugin(Context context, BaseJsHandler handler) {
            super(context, handler);
        }

        @Override
        public String exec(String action, JSONObject args, Callback2 callback) {
            if ("echo".equals(action)) {
                callback.success(args.optString("text"));
                return "";
            }
            return null;
        }
    }

    private WebView openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // the page's own handler answers its custom actions
        new WebViewBridge().setActivity(activity).setWebView(webView).addPlugin("Echo", EchoPlugin.class)
                .setJsHandler((name, data, callback) -> {
                    callback.success(name + ":" + data.optString("who"));
                    return "";
                }).init();
        return webView;
    }

    @Test
    public void aCustomActionReachesThePagesHandlerAndAnUnknownActionIsTurnedAway() {
        WebView webView = openPage();
        AppContext nativeWindow = (AppContext) shadowOf(webView).getJavascriptInterface("_nativeWindow");

        nativeWindow.exec("BasePlugin", "customAction", "{\"action\":\"greet\",\"params\":{\"who\":\"ann\"}}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().contains("JS_BRIDGE.callbackFromNative('cb1',true,1,[\"greet:ann\"],false);"));

        nativeWindow.exec("BasePlugin", "noSuchAction", "{}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().contains("JS_BRIDGE.callbackFromNative('cb2',false,7,[\"unknown action: noSuchAction\"],false);"));
    }

    @Test
    public void aCallFromThePageReachesThePluginAndItsAnswerReachesThePage() {
        WebView webView = openPage();
        AppContext nativeWindow = (AppContext) shadowOf(webView).getJavascriptInterface("_nativeWindow");
        assertNotNull(nativeWindow);

        assertEquals("", nativeWindow.exec("Echo", "echo", "{\"text\":\"hi\"}", "cb7"));
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:"));
        assertTrue(script, script.contains("JS_BRIDGE.callbackFromNative('cb7',true,1,[\"hi\"],false);"));
    }

    @Test
    public void thePromptRouteInitialisesTheBridgeAndAnUnknownServiceGetsAnEmptyAnswer() {
        WebView webView = openPage();
        Layer chrome = (Layer) shadowOf(webView).getWebChromeClient();
        assertFalse(chrome.jsEngine.isReady());

        JsPromptResult init = new JsPromptResult(result -> { });
        assertTrue(chrome.onJsPrompt(webView, "http://page", "", "__jsExec_init__:", init));
        assertTrue(chrome.jsEngine.isReady());
        assertEquals(String.valueOf(chrome.jsEngine.token), init.getStringResult());

        JsPromptResult unknown = new JsPromptResult(result -> { });
        assertTrue(chrome.onJsPrompt(webView, "http://page", "{}", "__jsExec__:[\"NoSuch\",\"echo\",\"cb8\"]", unknown));
        assertEquals("", unknown.getStringResult());
        shadowOf(Looper.getMainLooper()).idle();
        String last = shadowOf(webView).getLastLoadedUrl();
        assertFalse(String.valueOf(last), String.valueOf(last).contains("cb8"));
    }

    @Test
    public void eachCallbackOfABatchCatchesItsOwnErrorSoTheRestStillRun() {
        LinkedList<JsCallback> batch = new LinkedList<>(Arrays.asList(
                new JsCallback(new PluginResult(PluginResult.Status.OK, "a"), "cb1"),
                new JsCallback(new PluginResult(PluginResult.Status.OK, "b"), "cb2")));

        assertEquals("try{JS_BRIDGE.callbackFromNative('cb1',true,1,[\"a\"],false);}catch(e){}"
                        + "try{JS_BRIDGE.callbackFromNative('cb2',true,1,[\"b\"],false);}catch(e){}",
                new WebViewDispatcher().buildScript(batch));
    }
}
