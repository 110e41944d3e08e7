/*
 * Binds a WebView to a native plugin bridge: init turns on JavaScript, installs a Layer chrome
 * client and a PluginWebViewClient built around the host's own clients, creates a MessageQueue
 * with a WebViewDispatcher, hands it to the plugin manager and exposes a PluginExecutor to page
 * script. Script messages reach handleJsExec, which either runs a plugin call or answers an init
 * handshake with a fresh random token. Network changes are queued back to script as native
 * messages once listening starts. Lifecycle hooks throttle refresh tracking, finish the activity,
 * and on destroy drop the WebView and unregister the receiver.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.config3.PermissionHelper;
import app.jsbridge.DimenUtils;
import app.jsbridge.MessageQueue;
import app.jsbridge.NetworkListener;
import app.jsbridge.NetworkReceiver;
import app.jsbridge.PluginExecutor;
import app.jsbridge.PluginManager2;
import app.jsbridge.base.BaseJsHandler;
import app.jsbridge.webview.AppConfig;
import app.webview.host.WebViewHost;
import app.bridge.webview.engine.dispatch.WebViewDispatcher;

public class WebViewJsEngine extends BaseJsHandler {
    public WebView webView;
    public WebViewHost config;
    public PluginExecutor pluginExecutor = null;
    public MessageQueue bridge;
    /**
     * Last value from generateToken, which the init handshake also returns to script.
     */
    public int token;
    /**
     * Page URLs, with any fragment removed, that have already had the script injected by
     * checkAndInject.
     */
    public HashMap<String, Boolean> loadedUrls = new HashMap<String, Boolean>();
    public NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * Milliseconds of the last tracked refresh; starting at 0 lets the first onResume pass the
     * throttle.
     */
    public long lastRefreshTime = 0; //refresh time

    public static WebView getWebView(WebViewJsEngine engine) {
        return engine.webView;
    }

    public static MessageQueue getBridge(WebViewJsEngine engine) {
        return engine.bridge;
    }

    /**
     * Sets up the web view, its clients and the JavaScript bridge.
     */
    public void init(final AppConfig appConfig, PluginManager2 PluginManager2) {

        // appConfig must be a WebViewHost, otherwise this cast throws ClassCastException.
        this.config = (WebViewHost) appConfig;
        webView = this.config.getWebView();

        initSettings();

        initChromeClient();

        initWebViewClient();

        // The queue is given to the plugin manager before the executor is built from that manager.
        bridge = new MessageQueue(WebViewJsEngine.this);
        bridge.addDispatcher(new WebViewDispatcher());
        PluginManager2.setMessageQueue(bridge);

        pluginExecutor = new PluginExecutor(PluginManager2);
        addJsInterface(webView, pluginExecutor);
        // Without an activity, no network listener is registered, but the bridge and JavaScript
        // interface are already set up.
        if (config.getActivity() == null) {
            return;
        }
        int permissionCheck = PermissionHelper.checkPermission(config.getActivity(), "android.permission.ACCESS_NETWORK_STATE");

        // Only a result of 0 from the permission check starts network listening.
        if (permissionCheck == 0) {
            listenNetwork(config.getActivity());
        }
    }


    public final void initSettings() {
        try {
            if (webView == null) {
                return;
            }

            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);

            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
        }
    }


    public final void releaseNetworkReceiver() {
        if (networkReceiver != null) {
            networkReceiver.unregister(config.getActivity());
        }
    }

    public synchronized void clearLoadedUrls() {
        loadedUrls.clear();
    }

    /**
     * Handles a message from JavaScript: runs a plugin call or initialises the bridge.
     *
     * @return the result, or null if the message is not meant for the bridge
     */
    public String handleJsExec(String origin, String webViewUrl, String message) {

        // The prefix "__jsExec__:" is 11 characters, so substring(11) is the JSON array; for
        // example __jsExec__:["svc","act","cb1"] gives service svc, action act and callbackId cb1.
        // A null plugin result becomes "", keeping null reserved for messages that are not for the
        // bridge.
        if (message != null && message.length() > 3 && message.startsWith("__jsExec__:")) {
            try {
                JSONArray params = new JSONArray(message.substring(11));
                String service = params.getString(0);
                String action = params.getString(1);
                String callbackId = params.getString(2);
                String r = pluginExecutor.exec(service, action, webViewUrl, callbackId);
                return null == r ? "" : r;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        } else if (message != null && message.startsWith("__jsExec_init__:")) {
            // The handshake marks the handler ready and returns the new token as a decimal string.
            setReady();
            return "" + generateToken();

        }
        return null;
    }

    public final void initWebViewClient() {

        PluginWebViewClient pluginWebViewClient = new PluginWebViewClient(this, config.getWebViewClient());
        if (null != webView) {
            webView.setWebViewClient(pluginWebViewClient);
        }
    }

    public final void initChromeClient() {

        Layer layer = new Layer(WebViewJsEngine.this, config.getWebChromeClient());
        if (null != webView) {
            webView.setWebChromeClient(layer);
        }
    }

    public void loadUrl(String url) {
        try {
            if (null != webView) {
                webView.loadUrl(url);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * A URL never added counts as not loaded.
     */
    public boolean isUrlLoaded(String url) {
        if (loadedUrls.containsKey(url)) {
            return loadedUrls.get(url);
        } else {
            return false;
        }
    }

    /**
     * Sends "online" or "offline" messages to JavaScript when the network changes.
     */
    public final void listenNetwork(Context context) {
        networkReceiver.register(context, new NetworkListener() {
            @Override
            public void onNetworkChanged(int networkStatus) {
                // Zero or positive status is reported as online and negative as offline; the
                // status itself is sent as a string.
                if (networkStatus >= 0) {
                    DimenUtils message = new DimenUtils("online", "" + networkStatus);
                    getBridge(WebViewJsEngine.this).enqueueNativeMessage(message);
                } else {
                    DimenUtils message = new DimenUtils("offline", "" + networkStatus);
                    getBridge(WebViewJsEngine.this).enqueueNativeMessage(message);
                }
            }
        });
    }

    @Override
    public void onFinish() {
        if(null != config && null!= config.getActivity()) {
            config.getActivity().finish();
        }
    }

    /**
     * Refreshes at most once a minute.
     */
    @Override
    public void onResume() {
        if(null == config || null==currentActivity()) {
            return;
        }
        // With lastRefreshTime 0 the first call proceeds; a call 30000 ms after a refresh returns
        // early; a negative difference, from a clock set back, is not throttled.
        long now = System.currentTimeMillis();
        long refreshCost = now - lastRefreshTime;
        if (refreshCost >=0 && refreshCost < 60 * 1000) {
            return;
        }
        // The timestamp is stored before the activity check, so a skipped run still starts a new
        // one-minute window.
        lastRefreshTime = now;

        if (config.getActivity()== null) {
            return;
        }
        config.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackRefresh(currentActivity());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference turns loadUrl, checkAndInject and any queued injection into
        // no-ops.
        webView = null;
        releaseNetworkReceiver();
    }

    public Activity currentActivity() {
        return config.getActivity();
    }

    public synchronized void addLoadedUrl(String url) {

        loadedUrls.put(url, true);
    }

    /**
     * Injects the script once for each page URL, ignoring the fragment.
     */
    public void checkAndInject() {
        if(null == webView || null == currentActivity()){
            return;
        }

        currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because onDestroy may clear the WebView after
                // this task was posted.
                if(null == getWebView(WebViewJsEngine.this)) {
                    return ;
                }
                String url = getWebView(WebViewJsEngine.this).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.contains("#")){
                    url = url.split("#")[0];
                }
                if (!isUrlLoaded(url)) {
                    // The URL is recorded before injecting, so a repeated call for the same page
                    // skips injection.
                    addLoadedUrl(url);
                    EventTracker.injectScript(getWebView(WebViewJsEngine.this), "chaos.js");
                }
            }
        });
    }

    public int generateToken() {
        SecureRandom ran = new SecureRandom();
        // nextInt(Integer.MAX_VALUE) yields 0 to Integer.MAX_VALUE - 1, and each call replaces the
        // stored token.
        token = ran.nextInt(Integer.MAX_VALUE);
        return token;
    }

    public final void addJsInterface(WebView webView, PluginExecutor MaskParams) {
        // Below API 17 no interface is added, so page script has no route to the plugin executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.i("JSEngine", "Disabled addJavascriptInterface() bridge since Android version is old.");
        } else {
            AppContext EditRendererBean = new AppContext(MaskParams);
            if (webView != null) {
                // Page script reaches the executor through the global name _nativeWindow.
                webView.addJavascriptInterface(EditRendererBean, "_nativeWindow");

            }
        }
    }
}
