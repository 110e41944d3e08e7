package app.webview.host;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page a WebViewJsEngine drives: its web view, the activity showing it, and the page's own
 * clients that the engine's clients hand every call on to.
 */
public interface WebViewHost {
    WebView getWebView();

    Activity getActivity();

    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();
}
