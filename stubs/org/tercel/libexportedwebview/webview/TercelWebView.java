// Stand-in for the Tercel exported web view (an outside library that is not served): a plain WebView
// whose WebViewClient and WebChromeClient hand each event on to the WebViewCallbacks the page sets.
package org.tercel.libexportedwebview.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.search.webview.WebViewCallbacks;

public class TercelWebView extends WebView {
    private static final int FILE_CHOOSER_REQUEST = 0x7e1;

    private WebViewCallbacks callbacks;
    private ValueCallback<Uri[]> fileCallback;

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callbacks != null) callbacks.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callbacks != null) callbacks.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return callbacks != null && callbacks.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return callbacks == null ? null : callbacks.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callbacks != null) callbacks.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (callbacks != null) {
                callbacks.onReceivedSslErrorHost(view, handler, error, Uri.parse(error.getUrl()).getHost());
            } else {
                handler.cancel();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (callbacks != null) callbacks.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return callbacks != null && callbacks.shouldOverrideKeyEvent(view, event);
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (callbacks != null) callbacks.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callbacks != null) callbacks.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return callbacks != null && callbacks.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return callbacks != null && callbacks.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return callbacks != null && callbacks.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (callbacks != null) callbacks.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return callbacks != null && callbacks.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return callbacks != null && callbacks.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (callbacks != null) callbacks.onCloseWindow(window);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return callbacks == null ? null : callbacks.getVideoLoadingView();
        }

        @Override
        public void onHideCustomView() {
            if (callbacks != null) callbacks.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (!(getContext() instanceof Activity)) return false;
            if (fileCallback != null) fileCallback.onReceiveValue(null);
            fileCallback = filePathCallback;
            ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
            return true;
        }
    };

    public TercelWebView(Context context) {
        this(context, null);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (callbacks != null) callbacks.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }

    public void setBrowserCallback(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public WebViewClient getTercelWebViewCient() {
        return webViewClient;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return webChromeClient;
    }

    /** Hands the file chooser's answer back to the page. */
    public void ஷ்்்மம(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    /** Releases the page when the screen closes. */
    public void பனா() {
        callbacks = null;
        stopLoading();
        destroy();
    }
}
