/*
 * Routes the web view's chrome callbacks: a prompt goes first to the JS engine's handleJsExec and
 * is passed on only when that returns null. Every passed-on call, like alert, progress, title and
 * file chooser, goes to the delegate, or to WebChromeClient's default when the delegate is null.
 */
package app.webview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The JS engine's chrome client: answers the bridge's prompt() calls (chaos.js falls back to them
 * when window._nativeWindow is missing) and hands everything else to the page's own chrome client.
 */
public class Layer extends WebChromeClient {
    /**
     * Consulted on every prompt before the delegate sees it.
     */
    public final WebViewJsEngine jsEngine;
    public final WebChromeClient delegate;

    public Layer(WebViewJsEngine jsEngine, WebChromeClient delegate) {
        this.jsEngine = jsEngine;
        this.delegate = delegate;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // prompt(args, "__jsExec__:[service,action,callbackId]") or prompt("", "__jsExec_init__:")
        String answer = jsEngine.handleJsExec(url, message, defaultValue);
        // A non-null answer marks a bridge call: confirming with that text makes it prompt()'s
        // return value in the page, and returning true stops any dialog from showing.
        if (answer != null) {
            result.confirm(answer);
            return true;
        }
        if (delegate == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (delegate == null) {
            return super.onJsAlert(view, url, message, result);
        }
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate == null) {
            super.onProgressChanged(view, newProgress);
        } else {
            delegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate == null) {
            super.onReceivedTitle(view, title);
        } else {
            delegate.onReceivedTitle(view, title);
        }
    }

    /**
     * A handler that returns true must call filePathCallback itself; WebChromeClient's default
     * returns false, so the page then gets no chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        if (delegate == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
