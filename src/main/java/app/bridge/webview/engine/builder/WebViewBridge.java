/*
 * Collects the activity, WebView, clients, JS handler and plugin declarations through chained
 * setters. init then builds a WebViewJsEngine and PluginManager2, gives the engine this host, and
 * hands the collected plugins to the manager. Plugins and the handler must be added before init,
 * and destroy tears down what init created.
 */
package app.bridge.webview.engine.builder;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.jsbridge.PluginInfo;
import app.jsbridge.PluginManager2;
import app.jsbridge.webview.AppConfig;
import app.webview.host.WebViewHost;
import app.jsbridge.api.JsHandler;
import app.webview.WebViewJsEngine;

public class WebViewBridge extends AppConfig implements WebViewHost {
    public WebViewJsEngine engine;
    public PluginManager2 pluginManager;
    /**
     * Held weakly so the bridge does not keep the activity alive; getActivity returns null once it
     * is collected, and throws if setActivity was never called.
     */
    public WeakReference<Activity> activityRef;
    public WebView webView;
    public WebViewClient webViewClient = null;
    public WebChromeClient webChromeClient = null;
    /**
     * Filled by addPlugin only until init, which hands it on and then sets it to null, so
     * addPlugin after init fails.
     */
    public List<PluginInfo> plugins = new ArrayList<>(20);
    public Activity getActivity() {
        return activityRef.get();
    }
    public WebViewBridge setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }
    public WebView getWebView() {
        return webView;
    }
    public WebViewBridge setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }
    public void notifyCustomAction(String name, JSONObject data,  ValueCallback<String> callback){
        // Runs only from API 19 (KITKAT), where evaluateJavascript exists; otherwise nothing runs
        // and callback is never called.
        if(webView!=  null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The name goes between single quotes and data is inserted as a JSON literal, e.g.
            // "share" with {"a":1} gives listenCustomAction('share', {"a":1}).
            webView.evaluateJavascript("javascript:JS_BRIDGE_PLUGINS.Base.listenCustomAction('"+name+"', "+data.toString()+")", callback);
        }
    }
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }
    public WebViewBridge setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }
    public void init() {
        this.engine = new WebViewJsEngine();
        this.pluginManager = new PluginManager2();
        engine.init(this, pluginManager);
        // Without a live activity the manager never receives the plugins, yet they are still
        // dropped below.
        if(getActivity()!=null)
            pluginManager.init(getActivity().getApplicationContext(),plugins);
        if(jsHandler!=null)
            engine.setHandler(jsHandler);
        plugins.clear();
        plugins=null;
    }
    public JsHandler jsHandler;
    public WebViewBridge setJsHandler(JsHandler jsHandler) {
        this.jsHandler = jsHandler;
        return this;
    }

    public void destroy() {
        // The null checks let destroy run even if init was never called.
        if(engine!=null)
            engine.onDestroy();
        if(pluginManager !=null){
            pluginManager.destroy();
        }
    }
    public WebViewBridge addPlugin(String name, Class plugin){
        if(plugin!=null && !TextUtils.isEmpty(name)&& !TextUtils.isEmpty(name)) {
            PluginInfo pluginInfo = new PluginInfo(name, plugin.getName());
            plugins.add(pluginInfo);
        }
        return this;
    }
    public WebViewBridge setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }
}
