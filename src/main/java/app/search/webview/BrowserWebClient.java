/*
 * Implements the WebView callback interface, mostly with empty bodies or neutral results such as
 * null or false. The JavaScript alert, confirm, prompt and before-unload callbacks show dialogs
 * through AppConfig when an activity is attached, and return false otherwise. Certificate errors
 * are settled per normalized host: a host the user accepts is recorded in two static collections,
 * shared by every instance for the life of the process, and later errors for that host proceed
 * without asking. setActivity must be called before dialogs, downloads or the video loading view
 * can work.
 */
package app.search.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.search.web.R;
import app.ui.dialog.util.AppConfig;
import app.ui.dialog.util.UrlIntentHandler;
import app.ui.dialog.util.WebCacheUtils;
import app.display.hdr.device.StringDecryptor;

public class BrowserWebClient implements WebViewCallbacks {
	// Hashes of hosts whose certificate errors the user chose to ignore
	public static List<Integer> allowedCertHashes;
	// Hosts whose certificate errors the user chose to ignore
	private static final Set<String> allowedCertHosts = new HashSet<>();
	/**
	 * Host activity for dialogs, inflation and downloads; it stays null until setActivity is
	 * called, and while it is null the JavaScript callbacks return false without showing anything.
	 */
	public Activity activity;

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

	}

	@Override
	public void onCloseWindow(WebView view) {

	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Returning null lets WebView load the request itself.
		return null;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return false;
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

	}

	@Override
	public boolean onJsPrompt(WebView view, String currentUrl, String message, String defaultValue, JsPromptResult result) {
		// The prompt goes to the same confirm dialog as onJsConfirm with the message and result;
		// defaultValue is not passed on.
		if (this.activity != null) {
			AppConfig.showJsConfirm(activity, currentUrl, message, result);
			// True reports that the dialog handles result.
			return true;
		}
		return false;
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return false;
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {

	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {

	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public void onRequestFocus(WebView view) {

	}

	@Override
	public void onHideCustomView() {

	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// False means no new window is created for the request.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	@Override
	public boolean onJsAlert(WebView view, String currentUrl, String message, JsResult result) {
		if (activity != null) {
			AppConfig.showJsAlert(activity, currentUrl, message, result);
			return true;
		}
		return false;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// False leaves every navigation to WebView.
		return false;
	}

	@Override
	public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

	}

	@Override
	public View getVideoLoadingView() {
		// Inflates a fresh view on each call with no parent, so activity must be set first.
		return LayoutInflater.from(activity).inflate(R.layout.tersearch_video_loading_progress, null);
	}

	@Override
	public void onGetVisitedHistory(ValueCallback<String[]> callback) {

	}

	@Override
	public void onPageCommitVisible(WebView view, String url) {

	}

	@Override
	public void onReceivedSslErrorHost(WebView webView, SslErrorHandler handler, SslError error, String host) {
		// An empty host returns before the handler is touched, so neither proceed nor cancel is
		// called here.
		if (TextUtils.isEmpty(host)) {
			return;
		}
		// The hash list is created lazily on the first certificate error.
		if (allowedCertHashes == null) {
			allowedCertHashes = new ArrayList<>();
		}
		// Both the lookup and the recorded entries use the normalized form, so they must match
		// exactly.
		String url = UrlIntentHandler.normalize(host);
		// Both collections must contain the host; a host found in only one of them still gets the
		// dialog.
		if (allowedCertHashes.contains(url.hashCode()) && allowedCertHosts.contains(url)) {
			handler.proceed();
		} else {
			// Let the user decide; an accepted host is remembered
			AppConfig.showSslErrorDialog(activity, new AppConfig.AdEventObserver() {
				@Override
				public void onAccept() {
					handler.proceed();
					allowedCertHashes.add(url.hashCode());
					allowedCertHosts.add(url);
				}

				// Decline and cancel record nothing, so the next error for that host asks again.
				@Override
				public void onDecline() {
					handler.cancel();
				}

				@Override
				public void onCancel() {
					handler.cancel();
				}
			});
		}
	}

	@Override
	public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only url and a string from StringDecryptor reach startDownload; userAgent, content
		// disposition, mimetype and length are ignored, and its result is returned as is.
		return WebCacheUtils.startDownload(activity, url, StringDecryptor.decrypt(""));
	}

	@Override
	public void onPermissionRequest(PermissionRequest request) {

	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String currentUrl, String message, JsResult result) {
		if (activity != null) {
			AppConfig.showJsConfirm(activity, currentUrl, message, result);
			return true;
		}
		return false;
	}

	@Override
	public boolean onJsConfirm(WebView view, String currentUrl, String message, JsResult result) {
		if (activity != null) {
			AppConfig.showJsConfirm(activity, currentUrl, message, result);
			return true;
		}
		return false;
	}

	@Override
	public void onPageUpdated(WebView view, String url, boolean isReload) {

	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {

	}

	@Override
	public void onQuotaExceeded(String url, int quota, String urlOrQuota) {

	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// The request-based overload also returns null, so no request is served from here.
		return null;
	}


	@Override
	public void onReceivedTouchIconUrl(WebView view, String url) {

	}

	/**
	 * Replaces any earlier activity; passing null detaches it.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
