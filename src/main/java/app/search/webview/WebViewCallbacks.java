/*
 * Declares, in one interface, the page-loading, resource-interception, JavaScript-dialog, window,
 * media and download callbacks of a WebView. A single implementation can therefore receive what
 * the platform splits across WebViewClient, WebChromeClient and a download listener. Parameters
 * are unnamed, and methods that share a platform name keep its parameter order.
 */
package app.search.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallbacks {

    /**
     * In the WebViewClient signature of the same name, the boolean marks a reload.
     */
    void doUpdateVisitedHistory(WebView arg0, String arg1, boolean arg2);

    boolean onConsoleMessage(ConsoleMessage arg0);

    boolean onCreateWindow(WebView arg0, boolean arg1, boolean arg2, Message arg3);

    boolean onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4);

    void onFormResubmission(WebView arg0, Message arg1, Message arg2);

    Bitmap getDefaultVideoPoster();

    @Deprecated
    void onQuotaExceeded(String arg0, int arg1, String arg2);

    void onPermissionRequest(PermissionRequest arg0);

    View getVideoLoadingView();

    void onReceivedClientCertRequest(WebView arg0, ClientCertRequest arg1);

    void onHttpError(WebView arg0, WebResourceRequest arg1, WebResourceResponse arg2);

    void onCloseWindow(WebView arg0);

    void onReceivedIcon(WebView arg0, Bitmap arg1);

    /**
     * Same shape as the WebChromeClient alert callback, where returning true obliges the handler
     * to confirm or cancel the JsResult.
     */
    boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3);

    boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3);

    boolean onJsBeforeUnload(WebView arg0, String arg1, String arg2, JsResult arg3);

    /**
     * In the platform signature, the third String is the prompt's default value, and returning
     * true requires the JsPromptResult to be completed.
     */
    boolean onJsPrompt(WebView arg0, String arg1, String arg2, String arg3, JsPromptResult arg4);

    void onTooManyRedirects(WebView arg0, Message arg1, Message arg2);

    void onPageFinished(WebView arg0, String arg1);

    void onPageStarted(WebView arg0, String arg1, Bitmap arg2);

    void onPageUpdated(WebView arg0, String arg1, boolean arg2);

    void onPageCommitVisible(WebView arg0, String arg1);

    /**
     * In the WebChromeClient contract, the int is load progress from 0 to 100.
     */
    void onProgressChanged(WebView arg0, int arg1);

    void onReceivedError(WebView arg0, int arg1, String arg2, String arg3);

    void onReceivedHttpAuthRequest(WebView arg0, HttpAuthHandler arg1, String arg2, String arg3);

    void onReceivedLoginRequest(WebView arg0, String arg1, String arg2, String arg3);

    void onRequestFocus(WebView arg0);

    void onReceivedSslErrorHost(WebView arg0, SslErrorHandler arg1, SslError arg2, String arg3);

    void onReceivedTitle(WebView arg0, String arg1);

    void onReceivedTouchIconUrl(WebView arg0, String arg1);

    void onScaleChanged(WebView arg0, float arg1, float arg2);

    boolean shouldOverrideKeyEvent(WebView arg0, KeyEvent arg1);

    boolean shouldOverrideUrlLoading(WebView arg0, String arg1);

    /**
     * There are two overloads: the String form gives only the URL, and the request form adds
     * method and headers. Returning null lets the WebView load the resource itself.
     */
    WebResourceResponse shouldInterceptRequest(WebView arg0, String arg1);

    WebResourceResponse shouldInterceptRequest(WebView arg0, WebResourceRequest arg1);

    void onHideCustomView();

    void onGetVisitedHistory(ValueCallback<String[]> arg0);

    void onUnhandledKeyEvent(WebView arg0, KeyEvent arg1);
}
