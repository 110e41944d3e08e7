/*
 * Shows a web page inside a dialog. The caller sets the url with setUrl before show. onCreate then
 * either closes at once when the url is empty or builds the WebView, which loads URL_PREFIX plus
 * url with JavaScript on and an AppContext bridge attached. When a page finishes loading, the
 * callback runs, or the dialog dismisses itself if there is none. Scripts on the page can close
 * the dialog through closeWindow, which hands the dismiss to the main thread.
 */
package app.wallpaper.category.main.feature.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.channel.AppInfo;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.wallpaper.category.main.feature.ListUtils;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.core.common.util.DisplayUtils;

public class DimenUtils extends Dialog {
    /**
     * Prepended to url in initWebView to form the address that is loaded.
     */
    public static final String URL_PREFIX=StringDecryptor.decrypt("");
    public FrameLayout container;
    /**
     * Holds the dialog's WebView; it stays null until initWebView runs and is set back to null
     * once dismiss destroys it.
     */
    public WebView attemptCount;
    /**
     * When null, every finished page load dismisses the dialog instead of notifying.
     */
    public Callback callback;
    public String url;

    public DimenUtils(@NonNull Context context) {
        super(context, ListUtils.WallpaperDialog);
    }

    @Override
    public void dismiss() {
        // Navigate back inside the page first; only close once there is no history left.
        if (attemptCount!=null && attemptCount.canGoBack()){
            attemptCount.goBack();
            return;
        }
        // Detaching the WebView from the layout before destroying it keeps a destroyed view out of
        // the hierarchy.
        if (container!=null){
            container.removeAllViews();
        }
        if (attemptCount!=null){
            attemptCount.destroy();
            // Nulling it means a later dismiss skips both the back navigation and the destroy.
            attemptCount=null;
        }
        EventTracker.trackEvent(StringDecryptor.decrypt(""),null, StringDecryptor.decrypt(""));
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Makes the dialog as wide as the screen minus the margin DisplayUtils.dp computes from
        // 20.
        attributes.width = AppInfo.getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp(AppInfo.getContext(), 20.0F);
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.wallpaper_dialog);
        // setUrl must run before show creates the dialog; with a null or empty url the dialog
        // closes without a WebView, so attemptCount stays null.
        if (TextUtils.isEmpty(url)){
            dismiss();
            return;
        }
        initWebView();
    }

    @Override
    public void show() {
        EventTracker.trackPage(StringDecryptor.decrypt(""));
        super.show();

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Must run after setContentView, because both views are looked up in that layout.
     */
    public final void initWebView() {
        container=findViewById(IdResources.container);
        attemptCount=container.findViewById(IdResources.webView);
        attemptCount.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach AppContext.closeWindow under the name returned by StringDecryptor.
        attemptCount.addJavascriptInterface(new AppContext(this), StringDecryptor.decrypt(""));
        attemptCount.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback!=null){
                    callback.onFinished();
                }else {
                    dismiss();
                }
            }
        });
        attemptCount.loadUrl(URL_PREFIX+url);
    }

    public interface Callback{
        void onFinished();
    }

    public static class AppContext{
        public DimenUtils dialog;
        public Handler handler;

        public AppContext(DimenUtils dialog) {
            this.dialog = dialog;
            this.handler=new Handler(Looper.getMainLooper());
        }

        @JavascriptInterface
        public void closeWindow(){
            EventTracker.trackPage(StringDecryptor.decrypt(""));
            // JavascriptInterface methods run on a WebView background thread, so the dismiss is
            // posted to the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialog!=null && dialog.isShowing()){
                        // If the page has history, this dismiss only steps back one page instead
                        // of closing.
                        dialog.dismiss();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            });
            EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        }
    }


}
