package app.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Page scripts the JS engine sends into its web view: the bridge script and the refresh event.
 */
public final class EventTracker {
    private EventTracker() {
    }

    /**
     * Adds a script tag for the given script to the page; PluginWebViewClient answers its request
     * with the script's text.
     */
    public static void injectScript(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:(function(){var s=document.createElement('script');s.src='" + script
                + "';document.getElementsByTagName('head')[0].appendChild(s);})()");
    }

    /**
     * Tells the page shown in the activity that it was brought back, through the bridge's window
     * event.
     */
    public static void trackRefresh(Activity activity) {
        if (activity == null) {
            return;
        }
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView != null) {
            webView.loadUrl("javascript:window.JS_BRIDGE&&JS_BRIDGE.emitWindowEvent('onRefresh')");
        }
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
